/*
 * Shows the entry screen, with a banner carousel and two buttons that lead to joining a meeting or
 * to account login. onCreate sets the layout and status bar and handles a re-login intent by
 * clearing other activities and the global data. It then wires the views and runs startupFlow on a
 * pool thread, which may open a login screen based on the stored login parameters. While resumed,
 * the activity is registered as a LoginManager callback, and a success for INIT_COMPONENT reaches
 * onComponentsReady.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.ActivityTracker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ThreadPoolManager;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.adapter.IssueBannerAdapter;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.ICallback;
import com.drabefen.sdk.kit.logger.Log;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 启动后 新的交互的界面
 */
public class IssueActivity extends BaseActivity implements View.OnClickListener, ICallback {

    private static final String TAG3 = "IssueActivity";

    public static final String ACTION_RE_LOGIN = "com.drabefen.action.RE_LOGIN";

    /**
     * Build.MODEL value on which the banner does not auto loop.
     */
    private static final String SPECIAL_MODEL = "MZ1000";

    TextView joinButton;
    TextView loginButton;
    Banner bannerView;

    /**
     * Runs on a pool thread via startupFlow. Nothing happens when the stored parameters record a
     * normal exit from the meeting room. Type 1 opens AccountLoginActivity, type 2 opens
     * JoinMeetingActivity, and any other type stays on this screen.
     */
    private void autoLoginIfNeeded() {
        ConfConfig conf = ConfConfig.getInstance();
        LoginParam loginParam = conf.readLoginParam();

        if (loginParam.isExitNormalOnMeetingRoom) {
            return;
        }

        int userLoginType = loginParam.userLoginType;

        if (userLoginType == 1) {
            navigateToLogin(true);
        } else if (userLoginType == 2) {
            navigateToLogin(false);
        }
    }

    private void initFirstBanners() {
        List<IssueBannerAdapter.BannerItem> listData = new ArrayList<>();

        listData.add(new IssueBannerAdapter.BannerItem(R.drawable.amp_banner_simu, R.string.share_file));
        listData.add(new IssueBannerAdapter.BannerItem(R.drawable.amp_banner_stable, R.string.screen_share));
        listData.add(new IssueBannerAdapter.BannerItem(R.drawable.amp_banner_secure, R.string.wb_share));

        bannerView.setAdapter(new IssueBannerAdapter(listData))
                .setIndicator(new CircleIndicator(this));
    }

    private void initSecondBanners() {
        List<IssueBannerAdapter.BannerItem> listData = new ArrayList<>();

        listData.add(new IssueBannerAdapter.BannerItem(R.drawable.amp_banner_simu_1, R.string.share_file_1));
        listData.add(new IssueBannerAdapter.BannerItem(R.drawable.amp_banner_stable_1, R.string.screen_share_1));
        listData.add(new IssueBannerAdapter.BannerItem(R.drawable.amp_banner_secure_1, R.string.wb_share_1));

        bannerView.setAdapter(new IssueBannerAdapter(listData))
                .setIndicator(new CircleIndicator(this));

        // Auto looping is turned off only on that one device model.
        if (Objects.equals(Build.MODEL, SPECIAL_MODEL)) {
            bannerView.isAutoLoop(false);
        }

    }

    /**
     * true opens AccountLoginActivity and false opens JoinMeetingActivity; this activity is not
     * finished, so back returns here.
     */
    private void navigateToLogin(boolean isManagementLogin) {

        Intent intent;
        if (isManagementLogin) {
            intent = new Intent(this, AccountLoginActivity.class);
        } else {
            intent = new Intent(this, JoinMeetingActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Auto-login is attempted before onComponentsReady, whose body is empty.
     */
    private void startupFlow() {
        autoLoginIfNeeded();

        onComponentsReady();
    }

    private void onComponentsReady() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press finishes the activity on key down, and the event is still passed on to
        // the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeetingFinish() {
        super.onMeetingFinish();
        // initViews calls this directly, so the buttons are wired as soon as they are found.
        joinButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onBlockFailed(@NonNull FsProcessStep curProcessStep, int retCode, @NonNull String description, long taskId, long curTaskId) {
        Logger.info("TAG", "onBlockFailed processStep = " + curProcessStep + " code = " + retCode + " msg = " + description + " taskId = " + taskId + " action = " + curTaskId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two button ids map onto navigateToLogin; clicks on any other view do nothing.
        if (id == R.id.tv_join_meeting) {
            navigateToLogin(false);
        } else if (id == R.id.tv_login) {
            navigateToLogin(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_issue);
        // 浅色状态栏, 布局延伸到状态栏下
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // A re-login intent shows the login_on_other message, finishes every other tracked
        // activity and clears the global login data before the views are set up.
        if (ACTION_RE_LOGIN.equals(getIntent().getAction())) {
            Logger.verbose("WaitActivity", "initValues :");
            ToastUtils.show(R.string.login_on_other);

            // 清除声明周期栈里的activity对象
            ActivityTracker.getInstance().finishOthers(this);
            //1.清空登录数据
            PlatformConfig.getInstance().releaseGlobalData();
        }

        initViews();
        AccountUtils.init();

        // Startup is moved off the main thread; the views are initialized first so they exist
        // before it runs.
        Runnable run1 = () -> startupFlow();

        ThreadPoolManager.getInstance().execute(run1);
    }



    /***************** BEGIN 生命周期 ****************/
    @Override
    protected void onPause() {
        // Unregistering on pause and registering on resume limit callbacks to the time the
        // activity is in the foreground.
        LoginManager.INSTANCE.removeCallback(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LoginManager.INSTANCE.addCallback(this);
        super.onResume();
    }
    /***************** END 生命周期 ****************/


    @Override
    public void onSuccess(@NonNull FsProcessStep curProcessStep, @Nullable Object info, long taskId, long curTaskId) {
        Log.info("TAG", "onBlockFailed processStep = " + curProcessStep);

        // Only the INIT_COMPONENT step triggers onComponentsReady; other steps are just logged.
        if (curProcessStep == FsProcessStep.INIT_COMPONENT) {
            onComponentsReady();
        }
    }

    /**
     * Views must be found before onMeetingFinish attaches listeners and before the banner adapter
     * is set.
     */
    public void initViews() {
        joinButton = findViewById(R.id.tv_join_meeting);
        loginButton = findViewById(R.id.tv_login);
        bannerView = findViewById(R.id.banner);

        // 初始化按钮
        onMeetingFinish();

        // 初始化banner
        initSecondBanners();
    }
}
