/*
 * Shows a sharing tip in which the "continue sharing" button stays locked with a countdown label
 * while a CountDownTimer runs, and a close button dismisses the dialog. createView inflates the
 * layout, lets updateButtons paint the button from remainingSeconds, and starts the timer. The
 * timer's ticks and finish update the same button and remainingSeconds. When the orientation
 * changes, the view is rebuilt and the running timer keeps writing to the newly bound button,
 * because the shareButton field is reassigned. Dismissing cancels the timer and resets the
 * counter, so the next view created starts locked again.
 */
package com.bravodex.meetingui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * Prompt whose "continue sharing" button stays disabled through a countdown and is then enabled.
 * The close button calls dismiss() and notifies the listener.
 */
public class SharingTipsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These are static and non-final, so they are shared by all instances. onDismiss divides them
     * to get the reset count: 5000 / 1000 = 5.
     */
    private static int countdownMillis = 5 * 1000;
    private static int tickMillis = 1000;

    private TextView shareButton;
    private TextView closeButton;
    private InteractionListener listener;
    private CountDownTimer countDownTimer;

    /**
     * -1 matches no orientation value, so the first orientation change always rebuilds the view.
     */
    private int lastOrientation = -1;
    /**
     * Starts equal to countdownMillis / tickMillis, so the first view shows a disabled button
     * labeled "(5)" before the first tick arrives.
     */
    private int remainingSeconds = 5;

    private View createView(LayoutInflater inflater) {
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(R.layout.dialog_sharing_tips, null);

        shareButton = (TextView) rootView.findViewById(R.id.tv_share);
        closeButton = (TextView) rootView.findViewById(R.id.tv_close);
        // updateButtons runs before startCountDown, so a rebuilt view immediately shows the
        // current count. On a rebuild, startCountDown does nothing because the timer already
        // exists.
        updateButtons();
        startCountDown();

        return rootView;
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

    public void updateButtons() {
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        String defaultTips = getContext().getString(R.string.meetingui_continue_sharing);
        // While seconds remain, the label gets a "(n)" suffix and the button stays disabled; at
        // zero it becomes enabled with the plain label.
        if (remainingSeconds > 0) {
            defaultTips += "(" + remainingSeconds + ")";
            shareButton.setBackgroundResource(R.drawable.button_blue);
            shareButton.setEnabled(false);
        } else {
            shareButton.setBackgroundResource(R.drawable.button_white);
            shareButton.setEnabled(true);
        }
        shareButton.setText(defaultTips);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // Only one timer exists per instance. It is created here and cleared only in onDismiss.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countdownMillis, tickMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String defaultTips = getContext().getString(R.string.meetingui_continue_sharing);
                    // Rounds up so the label counts 5 down to 1. For example, 4990 ms left gives 4
                    // + 1 = 5, and 999 ms left gives 0 + 1 = 1.
                    remainingSeconds = (int) (millisUntilFinished / 1000L) + 1;
                    defaultTips += "(" + remainingSeconds + ")";
                    shareButton.setText(defaultTips);
                    shareButton.setBackgroundResource(R.drawable.button_blue);
                    shareButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // Setting zero lets a later updateButtons call, such as after a rotation, show
                    // the enabled state.
                    remainingSeconds = 0;
                    shareButton.setText(getContext().getString(R.string.meetingui_continue_sharing));
                    shareButton.setBackgroundResource(R.drawable.button_white);
                    shareButton.setEnabled(true);
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The share button does not dismiss the dialog; closing is left to the listener. The close
        // button dismisses first and then notifies the listener.
        if (id == R.id.tv_share) {
            if (listener != null) {
                listener.onShareBtnClick();
            }
        } else if (id == R.id.tv_close) {
            dismiss();
            if (listener != null) {
                listener.onCloseBtnClick();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an orientation change triggers a rebuild; other configuration changes keep the
        // current view.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;

            View rootView = createView(LayoutInflater.from(getContext()));
            requireDialog().setContentView(rootView);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // Resets the counter to 5 so the same instance starts locked again if it is shown
            // again.
            remainingSeconds = countdownMillis / tickMillis;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible. The window wraps its content and is centered.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requireDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setGravity(Gravity.CENTER);
    }

    public interface InteractionListener {
        void onShareBtnClick();

        void onCloseBtnClick();
    }
}
