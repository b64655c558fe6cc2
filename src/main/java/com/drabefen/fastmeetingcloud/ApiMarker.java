package com.drabefen.fastmeetingcloud;

/**
 * Marks an operator of the reactive API (stands for io.reactivex.annotations.Experimental).
 */
public @interface ApiMarker {
}
