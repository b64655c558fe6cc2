/*
 * Base of the in-meeting dialogs. Each setContentView binds ButterKnife annotations to the dialog
 * right after the content is set. Binding must follow the super call, because the views do not
 * exist before it.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the in-meeting dialogs: setting the content binds the dialog's {@code @BindView} fields
 * and {@code @OnClick} methods; the dialog runs its own init hooks.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * The context the dialog was built with, for subclasses that keep it.
     */
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // For a layout id, binding searches the window's decor view, which holds the inflated
        // layout.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // For a view passed in, binding searches that view directly.
        ButterKnife.bind(this, view);
    }

    /**
     * Init hooks a subclass runs itself, when it has them; a dialog that sets itself up in its
     * constructor leaves them empty.
     */
    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }
}
