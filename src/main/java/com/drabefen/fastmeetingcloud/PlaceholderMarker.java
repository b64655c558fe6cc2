/*
 * Memberless final class; it defines no state, methods or constructors.
 */
package com.drabefen.fastmeetingcloud;

public final class PlaceholderMarker {
}
