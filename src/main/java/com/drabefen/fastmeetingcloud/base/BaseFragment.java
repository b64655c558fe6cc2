package com.drabefen.fastmeetingcloud.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the meeting fragments: a subclass inflates its content in
 * {@link #inflateContentView}, which is bound here; the subclass then runs its own init hooks.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View inflateContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateContentView(inflater, container);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
