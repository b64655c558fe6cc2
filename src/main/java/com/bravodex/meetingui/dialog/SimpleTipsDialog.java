/*
 * Shows a two-button confirmation dialog whose title, tip and button texts come from the Builder.
 * createView inflates the layout and wires both buttons, then bindData fills in the texts,
 * replacing missing values with defaults. Taps on either button are passed to the
 * InteractionListener together with this fragment; the dialog does not dismiss itself, so the
 * listener must do so. When the orientation changes, the layout is inflated again and set as the
 * dialog's content.
 */
package com.bravodex.meetingui.dialog;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bravodex.meetingui.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class SimpleTipsDialog extends BaseFragmentDialog implements View.OnClickListener {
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

    public SimpleTipsDialog(String title, String cancelText, String sureText, String tip, InteractionListener listener) {
        this.title = title;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.tipsText = tip;
        this.listener = listener;
    }

    /**
     * Reassigns every view field on each call, so bindData and the click handling always work on
     * the latest inflated layout.
     */
    private View createView(LayoutInflater inflater) {
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(R.layout.dialog_simple_tips, null);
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
     * Writes the defaults back into the fields, so a rebuilt view reuses them. A null or empty
     * title or tip becomes "", and empty button texts fall back to string resources. getString
     * needs the fragment to be attached.
     */
    private void bindData() {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = getString(R.string.meetingui_cancel);
        }
        if (TextUtils.isEmpty(sureText)) {
            sureText = getString(R.string.meetingui_confirm);
        }
        if (TextUtils.isEmpty(tipsText)) {
            tipsText = "";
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The views are told apart by id. The left (cancel) and right (sure) callbacks receive
        // this fragment so the listener can dismiss it.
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
        // Only an orientation change re-inflates the layout; bindData then reapplies the stored
        // texts.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            View rootView = createView(LayoutInflater.from(getContext()));
            requireDialog().setContentView(rootView);
        }
    }

    public interface InteractionListener {
        void onLeftBtnClick(DialogFragment fragment);

        void onRightBtnClick(DialogFragment fragment);
    }

    /**
     * Any field left unset stays null and receives its default in bindData. A null listener means
     * taps do nothing.
     */
    public static class Builder {
        private String title;
        private String cancelText;
        private String sureText;
        private String tipsText;
        private InteractionListener listener;

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public SimpleTipsDialog build() {
            return new SimpleTipsDialog(title, cancelText, sureText, tipsText, listener);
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
