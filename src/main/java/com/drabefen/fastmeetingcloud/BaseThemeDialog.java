/*
 * Base of the themed dialogs. It always takes a theme and keeps the context. After setting the
 * content it binds ButterKnife fields, searching the decor view for a layout id and the view
 * itself for a view. The three abstract hooks must be implemented, though this class never calls
 * them.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's themed dialogs: setting the content binds the dialog's {@code @BindView}
 * fields, and a dialog runs its own init hooks when it needs them.
 */
public abstract class BaseThemeDialog extends Dialog {

    protected final Context context;

    public BaseThemeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this, view);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
