/*
 * Two calls bracket a presenter's work with its view: attachView gives it the view, and detachView
 * ends that use.
 */
package com.drabefen.common.base;

/**
 * Presenter of a BaseActivity or BaseFragment: attached to the view once it exists, detached when
 * the view goes away.
 */
public interface IBasePresenter {

    void attachView(IBaseView view);

    void detachView();
}
