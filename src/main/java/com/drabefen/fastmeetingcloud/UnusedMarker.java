/*
 * Holds no fields or methods; only the implicit default constructor exists.
 */
package com.drabefen.fastmeetingcloud;

public final class UnusedMarker {
}
