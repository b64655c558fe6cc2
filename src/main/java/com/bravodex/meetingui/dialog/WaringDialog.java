/*
 * A confirmation dialog built on DialogFragment that shows a title, a message, a tip line and two
 * buttons. The Builder collects text, cancelability and a listener and passes them to the
 * constructor. createView inflates the layout, wires the buttons and fills the texts through
 * updateViews, which puts defaults in for empty values. Button taps go to the listener along with
 * this dialog, so the listener decides whether to dismiss it. When the orientation changes, the
 * view is rebuilt and set as the dialog content again.
 */
package com.bravodex.meetingui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bravodex.meetingui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 警告弹窗
 */
public class WaringDialog extends BaseFragmentDialog implements View.OnClickListener {

    /**窗口上一个切换状态*/
    private int lastOrientation = -1;
    /**是否可以点击空白区域取消弹窗*/
    private boolean cancelableOnTouchOutside;
    /**标题*/
    private String title;
    /**取消按钮文本*/
    private String cancelText;
    /**确定按钮文本*/
    private String sureText;
    /**提示文本*/
    private String tipsText;
    /**message*/
    private String messageText;

    /**标题*/
    private TextView titleView;
    /**取消按钮*/
    private TextView cancelView;
    /**确定按钮*/
    private TextView sureView;
    /**tip*/
    private TextView tipsView;
    /**message*/
    private TextView messageView;
    /**事件监听*/
    private InteractionListener listener;

    /**
     * The first argument becomes cancel-on-touch-outside; any of the strings may be null or empty
     * because updateViews replaces them.
     */
    public WaringDialog(boolean b, String title, String cancelText, String sureText,String tipsText,String messageText, InteractionListener listener) {
        this.cancelableOnTouchOutside = b;
        this.title = title;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.tipsText = tipsText;
        this.messageText = messageText;
        this.listener = listener;
    }

    /**
     * 生成布局
     * @param inflater 布局器
     * @return view
     */
    private View createView(LayoutInflater inflater) {
        // The layout is inflated with no parent, so its root layout params are not applied against
        // a container.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_waring_tips, null);

        titleView = view.findViewById(R.id.tvTitle);
        cancelView = view.findViewById(R.id.tvCancel);
        sureView = view.findViewById(R.id.tvSure);
        tipsView = view.findViewById(R.id.tvTips);
        messageView = view.findViewById(R.id.tvMessage);

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // This must run after the view lookups above, because it writes into those views.
        updateViews();

        return view;
    }

    /**
     * 更新布局内容
     */
    private void updateViews() {
        // Empty values are replaced in the fields themselves, so a rebuild after rotation reuses
        // the resolved text; only the two buttons fall back to string resources, which needs the
        // fragment to be attached.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelText = getString(R.string.meetingui_cancel);
        }

        if (TextUtils.isEmpty(sureText)) {
            sureText = getString(R.string.meetingui_waring_ok);
        }
        if (TextUtils.isEmpty(tipsText)) {
            tipsText = "";
        }
        if (TextUtils.isEmpty(messageText)) {
            messageText = "";
        }

        titleView.setText(title);
        messageView.setText(messageText);
        tipsView.setText(tipsText);

        cancelView.setText(cancelText);
        sureView.setText(sureText);
    }

    /**
     * 创建布局
     * @param inflater 布局反射器
     * @param container 父布局
     * @param savedInstanceState 缓存
     * @return 布局view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater);
    }

    /**
     * 设置窗口特点
     * @param dialog dialog
     * @param style style
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        // setupDialog runs before the fragment's view becomes the dialog content, which
        // requestFeature requires.
        super.setupDialog(dialog, style);

        // 设置该窗口无Title
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog; with no listener a tap does nothing.
        if (v.getId() == R.id.tvCancel) {
            if (listener != null) {
                listener.onLeftBtnClick(this);
            }
        } else if (v.getId() == R.id.tvSure) {
            if (listener != null) {
                listener.onRightBtnClick(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // lastOrientation starts at -1, so the first change always rebuilds; after that, portrait
        // to landscape rebuilds, while a change that keeps the same orientation does not.
        super.onConfigurationChanged(newConfig);
        // 重新创建一个view
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            // createView rebinds every view field and reruns updateViews, so the new layout shows
            // the same texts.
            View mView = createView(LayoutInflater.from(getContext()));
            requireDialog().setContentView(mView);
        }
    }

    /**
     * 设置窗口背景、大小、位置与动画
     * @param savedInstanceState 缓存
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background and wrap-content size let the layout's own shape decide
        // how the dialog looks, centered on screen.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setGravity(Gravity.CENTER);
        // 是否可以点击dialog外面取消dialog
        requireDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        requireDialog().getWindow().setWindowAnimations(R.style.bottom_dialog);
    }

    /**
     * 构造者模式
     */
    public static class Builder {
        /**是否可以点击空白取消弹窗*/
        private boolean cancelable = true;
        /**标题*/
        private String title;
        /**取消按钮文本*/
        private String cancelText;
        /**确定按钮文本*/
        private String sureText;
        /**提示文本*/
        private String tipsText;
        /**message*/
        private String messageText;
        /**监听*/
        private InteractionListener listener;

        public WaringDialog build() {
            // Strings that were never set reach the dialog as null and get their defaults in
            // updateViews.
            return new WaringDialog(cancelable, title, cancelText, sureText, tipsText,messageText,listener);
        }

        /**
         * Each setter returns the same Builder so calls can be chained.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }
        public Builder setTipsText(String tipsText) {
            this.tipsText = tipsText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setListener(InteractionListener listener) {
            this.listener = listener;
            return this;
        }

    }

    /**
     * 事件监听
     */
    public interface InteractionListener {

        /**
         * 取消事件监听
         * @param dialog dialog
         */
        void onLeftBtnClick(DialogFragment dialog);

        /**
         * 确定事件监听
         * @param dialog dialog
         */
        void onRightBtnClick(DialogFragment dialog);

    }



}
