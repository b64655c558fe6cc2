/*
 * Launch screen that chooses the first real screen. onCreate initializes the app, starts
 * CoreService when it is not running, and finishes at once if an earlier instance already started
 * the app and an activity is tracked. Otherwise checkAndStart sends a version whose guide has not
 * been seen to GuideActivity. Any other start goes on to startupFlow, which shows the privacy
 * dialog when it has not been accepted, and IssueActivity follows its dismissal. When the privacy
 * flag is set, after one second it opens AccountLoginActivity with autoLogin if a token is stored,
 * or IssueActivity if not.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.ActivityTracker;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.AppStartupState;
import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.MmkvHelper;
import com.drabefen.fastmeetingcloud.NetworkUtil;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadPoolManager;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.fastmeetingcloud.service.CoreService;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.utils.ShareUtil;

import java.util.List;

public class StartUpActivity extends AppCompatActivity {

    private static final String GUIDE_VERSION_KEY = "show_guide_version";
    private static final String TAG = "StartUpActivity";
    private PrivacyDialog privacyDialog;
    /**
     * Static, so it lasts across activity instances in the same process; set true by the first
     * create that gets past the duplicate check.
     */
    private static boolean appStarted = false;

    private boolean startupFlow() {
        // Polls on a pool thread, logging each pass, every 10 ms until AppStartupState reports the
        // app running; the routing below does not wait for it.
        ThreadPoolManager.getInstance().execute(StartUpActivity::waitForAppLaunch);
        boolean show = showPrivacyDialogIfNeeded();
        if (!show) {
            // The Handler is created on the main thread here, so the routing runs there one second
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // TextUtils.isEmpty treats both null and "" as no token, which leads to
                        // IssueActivity.
                        if (!TextUtils.isEmpty(
                                PlatformConfig.getInstance().getToken())) {
                            Intent intent =
                                    new Intent(
                                            StartUpActivity.this,
                                            AccountLoginActivity.class);
                            intent.putExtra("autoLogin", true);
                            startActivity(intent);
                            StartUpActivity.this
                                    .overridePendingTransition(
                                            R.anim.slide_in_right_to_left,
                                            R.anim.slide_out_right_2_left);
                            StartUpActivity.this.finish();
                        } else {
                            gotoIssueActivity();
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.error(TAG, "startIssueActivity fail");
                    }
                }
            }, 1000);

        }
        // True when the privacy dialog has taken over navigation.
        return show;
    }

    private boolean showPrivacyDialogIfNeeded() {
        // The flag defaults to false, so the dialog shows whenever the flag has never been stored.
        boolean privacy = ShareUtil.getBoolean(this, "privacy_protocol", false);
        boolean show = false;
        if (!privacy) {
            show = true;
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be closed by tapping outside it, and every dismissal, whichever
            // button closes it, leads to IssueActivity.
            privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoIssueActivity();
                }
            });
            privacyDialog.show();
        } else {
            ShareUtil.setShare(this, "privacy_protocol", true);
        }
        return show;
    }

    private static void waitForAppLaunch() {
        while (true) {
            Log.i(TAG, "app launch waiting...");
            if (AppStartupState.isAppRunning()) {
                Log.i(TAG, "app launch running...");
                break;
            }
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkAndStart() {
        // Stops here when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        // Set up on every start: the guide, too, goes on to the login screens.
        LoginManager.INSTANCE.initialize();
        // A version whose guide pages were not seen yet shows them first; the guide then goes on
        // to the same screens.
        if (!AppUtils.getVersionName().equalsIgnoreCase(
                new MmkvHelper("Guide2Activity").getString(GUIDE_VERSION_KEY, "0"))) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        startupFlow();
    }

    private void gotoIssueActivity() {
        startActivity(new Intent(StartUpActivity.this, IssueActivity.class));
        finish();
    }

    @SuppressLint("ServiceCast")
    public boolean isServiceRunning(String serviceName) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only services owned by this app's uid are checked, matched by full class name.
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        int myUid = android.os.Process.myUid();
        for (ActivityManager.RunningServiceInfo info : infos) {
            if (info.uid != myUid) {
                continue;
            }
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult" + requestCode + "resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        AppInitializer.init(this);
        // The string must equal CoreService's full class name; Android O and later require
        // startForegroundService for a service started from here.
        if (!isServiceRunning("com.drabefen.fastmeetingcloud.service.CoreService")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, CoreService.class));
            } else {
                startService(new Intent(this, CoreService.class));
            }
        }

        // 应用已经启动过时直接结束
        if (appStarted && ActivityTracker.getInstance().hasActivity(this)) {
            Log.i(TAG, "app have started, finish and return now");
            finish();
            return;
        }

        appStarted = true;

        GlobalData.setNormalStartEnd(true);

        // 检测并进行后续操作
        checkAndStart();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // A missing network only raises a long toast; the startup routing goes on anyway.
        boolean value = NetworkUtil.isNetworkAvailable(getApplicationContext());
        if (!value) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.network_unavailable),
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
