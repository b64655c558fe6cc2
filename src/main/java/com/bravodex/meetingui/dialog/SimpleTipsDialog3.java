/*
 * Shows a single-button tip dialog with a title, a tip text and a confirm button, all supplied
 * through its Builder. createView inflates the layout and wires the button, then bindData fills in
 * the text, substituting defaults. A tap on the button goes to the InteractionListener with this
 * fragment; the dialog does not dismiss itself. Every dismissal is reported through onDisMiss.
 * onActivityCreated gives the window a transparent background, wrap-content size, centered
 * placement and a window animation, and it decides from the cancelable flag whether an outside tap
 * closes the dialog. An orientation change re-inflates and rebinds the layout.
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

public class SimpleTipsDialog3 extends BaseFragmentDialog implements View.OnClickListener {
    /**
     * Used only for setCanceledOnTouchOutside, so it affects outside taps but not the back key.
     */
    private boolean cancelable;
    private String title;
    private String sureText;
    private String tipsText;
    private InteractionListener listener;
    /**
     * -1 matches no orientation value, so the first orientation change always rebuilds.
     */
    private int lastOrientation = -1;

    private TextView titleView;
    private TextView sureButton;
    private TextView tipsView;

    public SimpleTipsDialog3(boolean cancelable, String title, String sureText, String tip, InteractionListener listener) {
        this.cancelable = cancelable;
        this.title = title;
        this.sureText = sureText;
        this.tipsText = tip;
        this.listener = listener;
    }

    /**
     * Reassigns the view fields on each call, so the latest layout receives the listener and the
     * text.
     */
    private View createView(LayoutInflater inflater) {
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(R.layout.dialog_simple_tips3, null);
        titleView = rootView.findViewById(R.id.tvTitle);
        sureButton = rootView.findViewById(R.id.tvSure);
        tipsView = rootView.findViewById(R.id.tvTips);

        sureButton.setOnClickListener(this);

        bindData();
        return rootView;
    }

    /**
     * Writes the defaults back into the fields. An empty title or tip becomes "" but stays
     * visible, and an empty button text becomes the confirm string resource.
     */
    private void bindData() {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(sureText)) {
            sureText = getString(R.string.meetingui_confirm);
        }
        if (TextUtils.isEmpty(tipsText)) {
            tipsText = "";
        }

        titleView.setText(title);
        tipsView.setText(tipsText);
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
        // Only the confirm button has a click listener; the callback receives this fragment so the
        // listener can close it.
        if (v.getId() == R.id.tvSure) {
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
        // This runs on every dismissal, including an outside tap when cancelable is true.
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
        requireDialog().setCanceledOnTouchOutside(cancelable);
        requireDialog().getWindow().setWindowAnimations(R.style.bottom_dialog);
    }

    public interface InteractionListener {
        void onDisMiss();

        void onRightBtnClick(DialogFragment fragment);
    }

    public static class Builder {
        /**
         * Outside taps close the dialog unless setCancelable(false) is called. Unset texts stay
         * null until bindData replaces them.
         */
        private boolean cancelable = true;
        private String title;
        private String sureText;
        private String tipsText;
        private InteractionListener listener;

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public SimpleTipsDialog3 build() {
            return new SimpleTipsDialog3(cancelable, title, sureText, tipsText, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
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
