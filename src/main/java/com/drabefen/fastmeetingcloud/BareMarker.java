/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.drabefen.fastmeetingcloud;

public final class BareMarker {
}
