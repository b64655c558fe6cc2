/*
 * A compact spinner dialog with a cancel control, offered in a normal and a special layout chosen
 * by a type flag. show starts an endless rotation on the image. dismiss, which the cancel control
 * also triggers, stops that rotation first if it was started. Unlike LoadingDialog it has no
 * timeout.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.BaseThemeDialog;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R.layout;
import com.drabefen.fastmeetingcloud.R.style;

/**
 * 精简好看的加载中弹窗
 */

public class LoadingDialogCompact extends BaseThemeDialog {

    /**
     * Layout selectors for the type constructors. Only TYPE_SPECIAL picks the special layout; any
     * other value, such as 0, gets the normal one.
     */
    public static int TYPE_NORMAL = 0x0001;
    public static int TYPE_SPECIAL = 0x0002;

    @BindView(6660)
    TextView tvCancel;
    @BindView(5781)
    ImageView loadingImageView;
    @BindView(6708)
    TextView loadingTextView;

    private RotateAnimation rotateAnimation;

    /**
     * Closes the dialog through the overridden dismiss, so the animation stops as well.
     */
    @OnClick(6660)
    public void onCancelClick(View view) {
        dismiss();
    }

    public LoadingDialogCompact(@NonNull Context context) {
        super(context, style.DialogStyle);
        setContentView(layout.dialog_loading_compact);
    }

    public LoadingDialogCompact(@NonNull Context context, String message) {
        super(context, style.DialogStyle);
        setContentView(layout.dialog_loading_compact);
        loadingTextView.setText(message);
    }

    public LoadingDialogCompact(@NonNull Context context, int type, int themeResId) {
        super(context, themeResId);
        if (type == TYPE_SPECIAL) {
            setContentView(layout.dialog_loading_compact_special);
        } else {
            setContentView(layout.dialog_loading_compact);
        }
    }

    public LoadingDialogCompact(@NonNull Context context, String message, int type, int themeResId) {
        super(context, themeResId);
        if (type == TYPE_SPECIAL) {
            setContentView(layout.dialog_loading_compact_special);
        } else {
            setContentView(layout.dialog_loading_compact);
        }
        // The message is set after the layout has been chosen, so both layouts need the loading
        // text view.
        loadingTextView.setText(message);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void dismiss() {
        // This is null until show has run once, so dismissing a dialog that was never shown skips
        // the animation cleanup.
        if(rotateAnimation!=null){
            rotateAnimation.cancel();
            loadingImageView.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Ten turns in 10 s, one per second. Each show builds a new animation that replaces the
        // previous one.
        rotateAnimation = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingImageView.startAnimation(rotateAnimation);
    }
}
