/*
 * Shows a two-button tip dialog that hides its title or tip text when that text is empty. Its
 * window is styled in onActivityCreated: transparent, wrapped to its content, centered, with a
 * window animation, and cancelable by an outside tap when the flag passed to the constructor
 * allows it. Button taps go to the InteractionListener with this fragment, and the dialog does not
 * dismiss itself. onDismiss reports every dismissal to the listener through onDisMiss. The Builder
 * collects the texts, the flag and the listener; an orientation change re-inflates the layout and
 * binds it again.
 */
package com.bravodex.meetingui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bravodex.meetingui.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class SimpleTipsDialog2 extends BaseFragmentDialog implements View.OnClickListener {
    /**
     * Applied only through setCanceledOnTouchOutside, so it governs outside taps, not the back
     * key.
     */
    private boolean cancelableOnTouchOutside;
    private String title;
    private String cancelText;
    private String sureText;
    private String tipsText;
    private InteractionListener listener;
    /**
     * -1 matches no orientation value, so the first orientation change always rebuilds.
     */
    private int lastOrientation = -1;

    private TextView titleView;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView tipsView;

    public SimpleTipsDialog2(boolean cancelableOnTouchOutside, String title, String cancelText, String sureText, String tip, InteractionListener listener) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        this.title = title;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.tipsText = tip;
        this.listener = listener;
    }

    /**
     * Reassigns the view fields each time, so a rebuilt layout gets fresh listeners and text.
     */
    private View createView(LayoutInflater inflater) {
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(R.layout.dialog_simple_tips2, null);
        titleView = rootView.findViewById(R.id.tvTitle);
        cancelButton = rootView.findViewById(R.id.tvCancel);
        sureButton = rootView.findViewById(R.id.tvSure);
        tipsView = rootView.findViewById(R.id.tvTips);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        bindData();
        return rootView;
    }

    /**
     * An empty title or tip is stored as "" and its view is set to GONE. Because the field stays
     * empty, a rebuilt layout hides it again. Empty button texts fall back to string resources.
     */
    private void bindData() {
        if (TextUtils.isEmpty(title)) {
            title = "";
            titleView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = getString(R.string.meetingui_cancel);
        }
        if (TextUtils.isEmpty(sureText)) {
            sureText = getString(R.string.meetingui_confirm);
        }
        if (TextUtils.isEmpty(tipsText)) {
            tipsText = "";
            tipsView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        tipsView.setText(tipsText);
        cancelButton.setText(cancelText);
        sureButton.setText(sureText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Removes the dialog window's title bar.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. Both callbacks receive this fragment so the listener can
        // close it.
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
        super.onConfigurationChanged(newConfig);
        // Only an orientation change re-inflates the layout.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            View rootView = createView(LayoutInflater.from(getContext()));
            requireDialog().setContentView(rootView);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, whether caused by a listener calling dismiss, an outside
        // tap or the back key.
        if (listener != null)
            listener.onDisMiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requireDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setGravity(Gravity.CENTER);
        // Uses the flag from the Builder, which defaults to true.
        requireDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        requireDialog().getWindow().setWindowAnimations(R.style.bottom_dialog);
    }

    public interface InteractionListener {
        void onDisMiss();

        void onLeftBtnClick(DialogFragment fragment);

        void onRightBtnClick(DialogFragment fragment);
    }

    public static class Builder {
        /**
         * Outside taps cancel the dialog unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String title;
        private String cancelText;
        private String sureText;
        private String tipsText;
        private InteractionListener listener;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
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

        public SimpleTipsDialog2 build() {
            return new SimpleTipsDialog2(cancelable, title, cancelText, sureText, tipsText, listener);
        }

        public Builder setListener(InteractionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTips(String tipsText) {
            this.tipsText = tipsText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
