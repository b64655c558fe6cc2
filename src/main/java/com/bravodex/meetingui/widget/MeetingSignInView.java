/*
 * Builds the sign-in popup with a countdown label, a sign-in button and a close icon.
 * startCountdown hands a once-per-second task to a single-thread scheduler, and that task writes
 * into timeView and can shut the scheduler down. showSignInSucceed stops the scheduler and
 * restyles the popup, after which the button dismisses instead of notifying the listener. Closing
 * and recycle shut the scheduler down before dismissing.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravodex.meetingui.R;
import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/*
 * 签到弹窗，显示签到剩余秒数
 */
public class MeetingSignInView extends BasePopupWindowContentView implements View.OnClickListener {
    public MeetingSignInView(@NonNull Context context) {
        super(context);
        // Kept for the resource lookups in showSignInSucceed.
        this.context = context;
        initViews(context);
        // The executor is created once per view, and a shut-down executor rejects new tasks, so
        // the countdown cannot be restarted after any shutdown.
        initScheduler();
    }
    private MeetingSignInViewListener listener;

    private Context context;

    public void setMeetingSignInViewListener(MeetingSignInViewListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so the countdown tick can write the remaining seconds here.
     */
    TextView timeView;
    private TextView describeView;
    /**
     * Package-private so the tick can shut it down when the countdown ends.
     */
    ScheduledExecutorService scheduler;
    private Button signInButton;
    private ImageView backgroundView;
    /**
     * Once true, the sign-in button dismisses the popup instead of calling the listener.
     */
    private boolean signedIn;

    /**
     * 初始化定时任务
     */
    private void initScheduler() {
        // One core thread, so the ticks run one after another and never overlap.
        scheduler = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("thread-keep-time-" + thread.getId());
                return thread;
            }
        });

    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.popu_sign_in_layout, this);
        signInButton = findViewById(R.id.bnt_sign_in);
        signInButton.setOnClickListener(this);
        ImageView closeView = findViewById(R.id.im_close);
        backgroundView = findViewById(R.id.im_bg);
        closeView.setOnClickListener(this);
        timeView = findViewById(R.id.tv_time);
        describeView = findViewById(R.id.tv_describe);
    }

    /**
     * 开启倒计时
     */
    public void startCountdown(long timeStamp) {
        // Zero initial delay, so the first tick shows the full count at once, then every second
        // after it.
        scheduler.scheduleAtFixedRate(new CountdownTask(this, timeStamp), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 显示已经签到状态
     */
    public void showSignInSucceed() {

        if (scheduler != null) {
            // Stops further ticks so the countdown cannot overwrite the success state.
            scheduler.shutdown();
        }

        // INVISIBLE keeps the label's space, so the other views stay in place.
        timeView.setVisibility(View.INVISIBLE);

        describeView.setText(R.string.meetingui_sign_succeed);

        signInButton.setText(R.string.meetingui_i_see);

        describeView.setTextColor(context.getResources().getColor(R.color.color_17C8A5));

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) describeView.getLayoutParams();

        // Moves the description toward the end of its constrained span for the success layout.
        lp.verticalBias = 0.88f;

        backgroundView.setImageResource(R.mipmap.meeting_sign_ok_bg);

        signedIn = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 签到
        if (id == R.id.bnt_sign_in) {
            if (signedIn) {
                dismiss();
            } else {
                if (listener != null) {
                    listener.onClickSignInListener();
                }
            }
        // 关闭pop
        } else if (id == R.id.im_close) {
            // Shutting down before the listener and dismiss means no new ticks start on a closed
            // popup.
            if (scheduler != null) {
                scheduler.shutdown();
            }
            if (listener != null) {
                listener.onClickCloseListener();
            }
            dismiss();
        }
    }

    @Override
    public void recycle() {
        // Same teardown as the close icon, but without notifying the listener.
        scheduler.shutdown();
        dismiss();
    }

    public interface MeetingSignInViewListener {
        void onClickSignInListener();

        void onClickCloseListener();
    }
}
