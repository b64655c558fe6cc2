package com.drabefen.common.base;

/**
 * The view side of a screen, handed to its presenter.
 */
public interface IBaseView {
}
