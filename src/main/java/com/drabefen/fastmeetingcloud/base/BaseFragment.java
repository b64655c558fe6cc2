/*
 * Base of fragments whose views are bound with ButterKnife and whose Rx subscriptions end with the
 * view. onCreateView gets the content from the subclass, binds the annotated fields to it and
 * returns it. Subscriptions given to addDisposable are all disposed in onDestroyView, before the
 * superclass tears the view down.
 */
package com.drabefen.fastmeetingcloud.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the meeting fragments: a subclass inflates its content in
 * {@link #inflateContentView}, which is bound here; the subclass then runs its own init hooks.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * clear disposes the members but leaves the container usable, so a recreated view can collect
     * new subscriptions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract View inflateContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateContentView(inflater, container);
        // Binding must follow inflation, because the annotated views are looked up in contentView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Keeps a request's subscription until the view is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Disposed before super runs, so pending results are dropped while the view still exists.
        disposables.clear();
        super.onDestroyView();
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
