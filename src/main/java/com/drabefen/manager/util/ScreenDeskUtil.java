/*
 * Collects screen and app-state helpers: a size test for large screens, a reflective app-ops query
 * for the floating-window permission, foreground and background tracking, and a way to bring an
 * activity back to the front. Tracking counts started activities through lifecycle callbacks
 * registered on the Application. The shared static count, the public isBackground flag and the
 * single callback change together whenever the count moves between zero and one. The flag and
 * callback only track state after registerLifecycleCallback has run, while setDeskStateCallBack
 * may be called before or after it.
 */
package com.drabefen.manager.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.log.Logger;

import java.lang.reflect.Method;

public class ScreenDeskUtil {

    private static final String TAG = "ScreenDeskUtil";

    /**
     * Starts false and only changes after registerLifecycleCallback has been called, being written
     * from the lifecycle callbacks.
     */
    public static boolean isBackground = false;
    private static int activityCount;
    /**
     * Only one listener is kept, and each setDeskStateCallBack call replaces the previous one.
     */
    private static DeskStateCallBack callback;

    public interface DeskStateCallBack {
        /**
         * 切换前后台的回调
         * @param isBackground true:切换到后台 false:切换到前台
         */
        void onBackDesk(boolean isBackground);
    }

    /**
     * 判断是否是大屏设备
     * @return true:是大屏 false:不是大屏
     */
    public static boolean isLargeScreen() {
        Context context = AppHolder.getInstance().getContext().getApplicationContext();
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        // Both bounds must hold, so 1080 by 1920 gives true while 1280 by 720 gives false because
        // the height is below 1280.
        return width >= 720 && height >= 1280;
    }
    /**
     * 是否允许悬浮窗
     * @return true:允许 false:不允许
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isFloatWindowAllowed(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class clazz = object.getClass();
            // The app-ops checkOp method is looked up by reflection with the signature (int, int,
            // String), and any exception from the lookup or the call ends in the false return
            // below.
            Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) {
                return false;
            }

            // 24 为悬浮窗权限对应的操作码
            int mode = (int) method.invoke(object, 24,
                    Binder.getCallingUid(), context.getPackageName());
            Logger.info(TAG, "mode : " + mode + ", MODE_ALLOWED : "
                    + AppOpsManager.MODE_ALLOWED);

            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any failure, reflection errors included, is reported as permission not granted.
            Logger.info(TAG, "getAppOps exception");
        }
        return false;
    }

    public static void setDeskStateCallBack(DeskStateCallBack deskStateCallBack) {
        callback = deskStateCallBack;
    }

    /**
     * 注册应用的生命周期回调
     * @param application Application
     */
    public static void registerLifecycleCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count of zero means no activity was visible, so this start is the switch back
                // to the foreground.
                if (0 == activityCount) {
                    Log.i(TAG, ">>>>>>>>>>>>>>>>>>>切到前台");

                    isBackground = false;

                    if (null != callback) {
                        callback.onBackDesk(isBackground);
                    }
                }
                // 我们统计的是Activity的数量
                ++activityCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When one activity opens another, the new one starts before the old one stops, so
                // the count goes 1, 2, 1 and never touches zero. Only stopping the last visible
                // activity brings it to zero.
                --activityCount;
                if (0 == activityCount) {
                    Log.i(TAG, ">>>>>>>>>>>>>>>>>>>切到后台");

                    isBackground = true;

                    if (null != callback) {
                        callback.onBackDesk(isBackground);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // Activity计数清零
        activityCount = 0;
    }

    /**
     * 回到App
     *
     * @param context  用于构造目标Activity的ComponentName
     * @param clazz    待回到App 的Activity的class 字符串名称，正常带包名的名称
     */
    public static void returnToApp(Context context, String clazz) {
        // Builds a launcher-style MAIN intent aimed at the named activity class, which is resolved
        // with Class.forName, so clazz must be a fully qualified class name.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        try {
            intent.setComponent(new ComponentName(context, Class.forName(clazz)));
        } catch (ClassNotFoundException e) {
            Logger.info(TAG, "returnApp, class not found");
            e.printStackTrace();
        }

        // flag1:确保新启动的Activity在独立的Task内
        // flag2、flag3:使已存在的Activity 直接回到前台，不重新创建
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The launch goes through the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set above.
        AppHolder.getInstance().getContext().getApplicationContext().startActivity(intent);
    }

    public static void clearDeskStateCallBack() {
        callback = null;
    }
}
