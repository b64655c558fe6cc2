/*
 * Final class with no members; it holds no state or behaviour.
 */
package com.drabefen.fastmeetingcloud;

public final class BlankMarker {
}
