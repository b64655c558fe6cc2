/*
 * Lets a screen receive its presenter typed as the contract's presenter interface.
 */
package com.drabefen.fastmeetingcloud.base;

/**
 * A screen of a contract; its presenter hands itself over through {@link #setPresenter}.
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);
}
