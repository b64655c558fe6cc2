/*
 * Runs the launch screen. onCreate starts CoreService and drops a duplicate launch, then
 * shouldShowGuide compares the stored version name with the current one. On a match the user is
 * forwarded to auto-login or IssueActivity and this activity finishes. Otherwise the guide layout
 * is inflated off the main thread, and once it is ready a three-page pager and its indicator dots
 * are built. A red dot follows paging using pointWidth, which is measured after layout, and both
 * pointWidth and the current page survive recreation through the saved state. Tapping enter stores
 * the version so later launches skip the guide.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.ActivityTracker;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.AppStartupState;
import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.MeetingExitHelper;
import com.drabefen.fastmeetingcloud.MmkvHelper;
import com.drabefen.fastmeetingcloud.NetworkUtil;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.SdkInitializer;
import com.drabefen.fastmeetingcloud.ThreadPoolManager;
import com.drabefen.fastmeetingcloud.adapter.GuideViewPagerAdapter;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.PermissionTipsDialog;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.service.CoreService;
import com.drabefen.fastmeetingcloud.view.CustomViewPager;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本启动界面
 */
public class GuideActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, DoubleButtonDialog.IOnClickListener {

    /**
     * Key holding the version name of the last completed guide; a missing value reads as "0".
     */
    private static final String VERSION_KEY = "show_guide_version";
    private static final String LOG_TAG = "Guide2Activity";

    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.vpGuide)
    CustomViewPager vpGuide;
    @BindView(R.id.view_red_point)
    View redPointView;

    DoubleButtonDialog doubleButtonDialog;

    private ArrayList<View> pages = new ArrayList<>();
    /**
     * Static, so it persists across instances in the same process; together with ActivityTracker
     * it lets a second launch finish at once instead of showing the guide again.
     */
    private static boolean sIsStarted = false;

    /**
     * Pixel distance between the left edges of two adjacent dots; 0 until the first layout pass
     * measures it or saved state restores it.
     */
    private int pointWidth;
    /**
     * Page index last reported by scrolling, saved so the red dot can be placed again after
     * recreation.
     */
    private int position;
    private PrivacyDialog privacyDialog;
    private Activity instance;

    private PermissionTipsDialog permissionTipsDialog;

    /**
     * Created lazily by getPreferenceStore; volatile so other threads see the fully built object.
     */
    private volatile MmkvHelper preferenceStore = null;
    private final Object preferenceLock = new Object();

    /**
     * The dialog is built once and reused; its buttons call back into leftButtonClick and
     * rightButtonClick.
     */
    private void showDoubleButtonDialog() {
        if (doubleButtonDialog == null) {
            doubleButtonDialog = new DoubleButtonDialog(this, R.string.pmsDialogCancel,
                    R.string.reSetPermission, R.string.need_permission_title, R.string.need_permission_tips);
            doubleButtonDialog.setClickListener(this);
        }
        doubleButtonDialog.show();
    }

    /**
     * 检查是否是刚安装起来的应用,或者被升级过
     */
    private boolean shouldShowGuide() {
        // 阻塞工作线程
        ThreadPoolManager.getInstance().execute(GuideActivity::waitForAppLaunch);

        // The launch wait is handed to a pool thread, so this read does not wait for it. When the
        // stored version equals the current version name, ignoring case, the guide was already
        // completed. A saved token then sends the user to AccountLoginActivity with autoLogin, and
        // no token sends them to IssueActivity. False is returned so the caller finishes this
        // activity.
        String aString = getPreferenceStore().getString(VERSION_KEY, "0");
        if (aString.equalsIgnoreCase(AppUtils.getVersionName())) {

            try {
                Log.e("TAG", "token empty: " + TextUtils.isEmpty(PlatformConfig.getInstance().getToken()));
                if (!TextUtils.isEmpty(PlatformConfig.getInstance().getToken())) {
                    Intent intent = new Intent(this, AccountLoginActivity.class);
                    intent.putExtra("autoLogin", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.more_right_page_in, R.anim.more_right_page_out);
                    finish();
                } else {
                    jumpToIssue();
                }
            } catch (IllegalArgumentException e) {
                // A failed start is only logged, and false is still returned.
                Logger.error(LOG_TAG, "startIssueActivity fail");
            }
            return false;

        }
        // No stored match, e.g. "0" after a fresh install or an older version name after an
        // upgrade, so the guide is shown.
        return true;
    }



    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int index = position;
            float ratio = positionOffset;
            // The dot offset grows by one pointWidth per page plus the fraction scrolled: with
            // pointWidth 32, position 1 and offset 0.5 the margin is 32 + 16 = 48 px.
            float margin = index * pointWidth + ratio * pointWidth;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPointView.getLayoutParams();
            layoutParams.leftMargin = (int) margin;
            redPointView.setLayoutParams(layoutParams);

            GuideActivity.this.position = position;
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void enterOnClick(View view) {
        // Storing the current version makes shouldShowGuide return false on later launches.
        getPreferenceStore().putString(VERSION_KEY, AppUtils.getVersionName());

        jumpToIssue();
    }

    @Override
    public void leftButtonClick(Dialog dialog) {
        finish();
    }

    @Override
    public void rightButtonClick(Dialog dialog) {
        new MeetingExitHelper(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(LOG_TAG, "onActivityResult" + requestCode + "resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.init(this);

        Log.i(LOG_TAG, "onCreate()");
        instance = this;

        String action = this.getIntent().getAction();

        // 启动服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started this way must be started with
            // startForegroundService; older versions use startService.
            startForegroundService(new Intent(this, CoreService.class));
        } else {
            startService(new Intent(this, CoreService.class));
        }


        // A repeated launch while an instance is already tracked finishes immediately; the flag is
        // set only after this check, so the first launch passes.
        if (sIsStarted && ActivityTracker.getInstance().hasActivity(this)) {
            Log.i(LOG_TAG, "app have started, finish and return now");
            this.finish();
            return;
        }
        sIsStarted = true;


        GlobalData.setNormalStartEnd(true);



        // Restores the dot geometry and page saved by onSaveInstanceState; on a fresh start both
        // stay 0.
        if (savedInstanceState != null) {
            pointWidth = savedInstanceState.getInt("pointWidth");
            position = savedInstanceState.getInt("position");
        }
        inflateLayoutAsync();
    }

    /**
     * AsyncLayoutInflater runs this callback on the main thread. Views must be bound before
     * initViewPager and addIndicatorDots touch them. The pager must be filled first because one
     * dot is added per page.
     */
    private void onLayoutInflated(View inflatedView, int resId, ViewGroup parent) {
        inflatedView.setBackgroundColor(Color.WHITE);
        setContentView(inflatedView);

        ButterKnife.bind(this);

        initViewPager();
        addIndicatorDots();
    }

    private static void initSdk() {
        SdkInitializer sdkInitializer = SdkInitializer.getInstance();
        sdkInitializer.init();
    }

    private void inflateLayoutAsync() {
        if (isFinishing()) {
            return;
        }
        if (!shouldShowGuide()) {
            finish();
            return;
        }
        // Window features must be requested before any content is set, which happens later in
        // onLayoutInflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(this);
        layoutInflater.inflate(R.layout.activity_issue2,
                null, this::onLayoutInflated);

        // Shown right away, without waiting for inflation to finish.
        showPrivacyDialog();
    }

    private void showPrivacyDialog() {
        // Skipped once the privacy_protocol flag is stored as true; the dialog cannot be dismissed
        // by touching outside it.
        boolean isPrivacyProtocol = ShareUtil.getBoolean(this, "privacy_protocol", false);
        if (isPrivacyProtocol) {
            return;
        }
        privacyDialog = new PrivacyDialog(this);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.show();
    }

    /**
     * Polls AppStartupState every 10 ms and returns only once the app reports running, occupying a
     * pool thread until then; an interrupt is printed and polling continues.
     */
    private static void waitForAppLaunch() {
        while (true) {
            Log.i(LOG_TAG, "app launch waiting...");
            if (AppStartupState.isAppRunning()) {
                Log.i(LOG_TAG, "app launch running...");
                return;
            }
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 添加小圆点
     * 代表几组配置 就添加几个小圆点
     */
    private void addIndicatorDots() {
        // 添加圆点
        for (int i = 0; i < pages.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.shape_point_gray);

            // 8 dp converted to pixels: at density 2.0 each dot is 16 px and every dot after the
            // first has a 16 px left margin, so the dots are 32 px apart.
            int dimension = 8;
            int realWidth = (int) (getResources().getDisplayMetrics().density * dimension);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(realWidth, realWidth);
            if (i > 0) {
                // 距离前一个点8dp
                ((LinearLayout.LayoutParams) layoutParams).leftMargin = realWidth;
            }
            view.setLayoutParams(layoutParams);

            this.llGroup.addView(view);
        }

        // 发送全局布局变化的监听
        llGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 视图树 执行完毕之后就会回调的方法
                llGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener removes itself so the measurement runs once; it needs at least two
                // dots, which the three pages provide. Continuing the example, 32 - 0 gives a
                // pointWidth of 32.
                pointWidth = llGroup.getChildAt(1).getLeft() - llGroup.getChildAt(0).getLeft();
            }
        });
    }

    private void initViewPager() {
        View one = LayoutInflater.from(this).inflate(R.layout.item_guide_page_1, null);
        View two = LayoutInflater.from(this).inflate(R.layout.item_guide_page_2, null);
        View four = LayoutInflater.from(this).inflate(R.layout.item_guide_page_3, null);

        pages.add(one);
        pages.add(two);
        pages.add(four);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPointView.getLayoutParams();
        // Uses the restored position and pointWidth so the red dot starts on the saved page; on a
        // fresh start the margin is 0.
        layoutParams.leftMargin = position * pointWidth; // 设置圆点初始位置
        redPointView.setLayoutParams(layoutParams);

        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(pages);

        vpGuide.setScanScroll(true);
        vpGuide.setAdapter(adapter);
        vpGuide.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("TAG", "onRequestPermissionsResult-->1");

        Log.d(LOG_TAG, "onRequestPermissionsResult:" + requestCode);
        // Request code 1 starts SDK initialization on a pool thread and also runs it on the
        // current thread; other codes are ignored.
        switch (requestCode) {
            case 1:

                //初始化
                ThreadPoolManager.getInstance().execute(() -> initSdk());
                SdkInitializer sdkInitializer = SdkInitializer.getInstance();
                sdkInitializer.init();


                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Each query shows the permission dialog, then the framework's answer is returned
        // unchanged.
        showDoubleButtonDialog();
        return super.shouldShowRequestPermissionRationale(permission);
    }

    private void showPermissionTips(List<String> permissions) {
        // Nothing is shown for a null or empty list. The permission list is set only when the
        // dialog is first created, so later calls show it with that first list.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }

        if (permissionTipsDialog == null) {
            permissionTipsDialog = new PermissionTipsDialog(this, PermissionTipsDialog.DialogType.NEED_PMS_TIP);
            permissionTipsDialog.setPermissions(permissions);
        }

        permissionTipsDialog.show();
    }

    private void jumpToIssue() {
        // Finishing removes the guide from the back stack once IssueActivity starts.
        Intent intent = new Intent(this, IssueActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onPause() {
        Log.i(LOG_TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(LOG_TAG, "onResume");
        super.onResume();
        // Checked on every resume, so the toast reappears each time the activity returns without a
        // network.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.i(LOG_TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i(LOG_TAG, "onStop");
        super.onStop();
        // Dismisses the permission dialog once the activity is no longer visible.
        if (doubleButtonDialog != null && doubleButtonDialog.isShowing()) {
            doubleButtonDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate before the layout is built.
        outState.putInt("pointWidth", pointWidth);
        outState.putInt("position", position);
    }

    public MmkvHelper getPreferenceStore() {
        // Double-checked locking with volatile for visibility guarantees.
        if (preferenceStore == null) {
            synchronized (preferenceLock) {
                if (preferenceStore == null) {
                    // Wraps the shared preferences file of the same name; built on the first call
                    // and reused afterwards.
                    SharedPreferences sharedPreferences = getSharedPreferences("Guide2Activity", MODE_PRIVATE);
                    preferenceStore = new MmkvHelper("Guide2Activity");
                    preferenceStore.attachSharedPreferences(sharedPreferences);
                }
            }
        }
        return preferenceStore;
    }
}
