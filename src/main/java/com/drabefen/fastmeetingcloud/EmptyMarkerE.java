/*
 * Declares an empty final class that has no fields or methods.
 */
package com.drabefen.fastmeetingcloud;

public final class EmptyMarkerE {

}
