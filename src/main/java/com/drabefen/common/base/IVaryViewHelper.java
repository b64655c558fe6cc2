package com.drabefen.common.base;

/**
 * Switches a screen between its content, loading, empty and error views.
 */
public interface IVaryViewHelper {
}
