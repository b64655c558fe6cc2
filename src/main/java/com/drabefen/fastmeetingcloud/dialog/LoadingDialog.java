/*
 * A spinner dialog with an optional message that closes itself if it is still open 30 seconds
 * after show. show starts an endless rotation and the timeout timer. dismiss, whether called by
 * code or by the timer, stops the timer.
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
import com.drabefen.fastmeetingcloud.R.layout;
import com.drabefen.fastmeetingcloud.R.style;

public class LoadingDialog extends BaseThemeDialog {

    @BindView(5827)
    ImageView loadingImageView;
    @BindView(6708)
    TextView loadingTextView;

    private RotateAnimation rotateAnimation;

    /**
     * Runs 30000 ms in total with 1000 ms ticks. The ticks do nothing; only onFinish acts.
     */
    CountDownTimer timeoutTimer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public LoadingDialog(@NonNull Context context) {
        super(context, style.DialogStyle);
        setContentView(layout.dialog_loading);
    }

    public LoadingDialog(@NonNull Context context, String message) {
        super(context, style.DialogStyle);
        setContentView(layout.dialog_loading);
        // loadingTextView must already be bound once setContentView returns, because it is used
        // right away.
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
        super.dismiss();
        timeoutTimer.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Rotating from 0 to 3600 degrees is ten turns over 10000 ms, which is one turn per
        // second, pivoting on the image's centre and repeating forever.
        rotateAnimation = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingImageView.startAnimation(rotateAnimation);

        timeoutTimer.start();
    }
}
