/*
 * Shows a transparent loading dialog with an optional message and a spinning progress image, and
 * closes itself 30 seconds after show unless dismissed sooner. show starts both the rotation and
 * the countdown, and dismiss cancels the countdown so a stale timer cannot dismiss a later
 * showing.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.BaseThemeDialog;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;

public class LoginAgainDialog extends BaseThemeDialog {

    @BindView(R.id.text_loading)
    TextView loadingTextView;
    @BindView(R.id.iv_progress)
    ImageView loadingImageView;
    private RotateAnimation spinAnimation;

    /**
     * Runs 30000 ms in 1000 ms ticks; onTick is empty, so only the final dismiss has an effect.
     */
    CountDownTimer countdownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public LoginAgainDialog(@NonNull Context context) {
        super(context, R.style.MyTransparentDialog);
        setContentView(R.layout.dialog_loading);
    }

    public LoginAgainDialog(@NonNull Context context, String loadingContext) {
        super(context, R.style.MyTransparentDialog);
        setContentView(R.layout.dialog_loading);
        // The text view is used right after setContentView, so it must be bound by then or this
        // line throws.
        loadingTextView.setText(loadingContext);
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
        super.dismiss();
        countdownTimer.cancel();
    }

    @Override
    public void show() {
        super.show();

        // 3600 degrees over 10000 ms about the image centre is ten turns in ten seconds, one turn
        // per second; a repeat count of -1 repeats without end.
        spinAnimation = new RotateAnimation(0F, 3600F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setDuration(10000);
        spinAnimation.setRepeatCount(-1);
        loadingImageView.startAnimation(spinAnimation);
        countdownTimer.start();
    }
}
