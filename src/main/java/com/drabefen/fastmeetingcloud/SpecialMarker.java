/*
 * Package-private memberless interface carrying only the ClassMarker annotation.
 */
package com.drabefen.fastmeetingcloud;

@ClassMarker
interface SpecialMarker {
}
