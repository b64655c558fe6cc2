/*
 * Final class with an empty body and therefore no behaviour.
 */
package com.drabefen.fastmeetingcloud;

public final class SpareMarker {
}
