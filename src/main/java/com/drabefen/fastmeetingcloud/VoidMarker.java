/*
 * Final class declaring nothing, so it offers only the inherited Object methods.
 */
package com.drabefen.fastmeetingcloud;

public final class VoidMarker {
}
