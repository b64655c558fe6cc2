/*
 * Answers app-level questions from the Android framework. It maps the default locale to one of
 * three language tags, and reads this package's label and version through the context held by
 * AppHolder. It also queries ActivityManager for foreground state, running services and tasks.
 * Every method is static and keeps no state. A failed package lookup is printed and turned into a
 * fallback value rather than thrown. bringAppToFront builds on isAppInForeground, so it does
 * nothing when this process is already in the foreground.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppUtils {

	private static final String TAG = "AppUtils";

	/**
	 * A Chinese locale whose country is not CN falls to "zh-tw", and so does one with no country;
	 * every other language gives "en-us". For example, zh_HK gives "zh-tw" and fr_FR gives
	 * "en-us".
	 */
	public static String getLocaleTag() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase(Locale.CHINA);
		if (language.equals("zh")) {
			if (country.equals("cn")) {
				return "zh-cn";
			} else {
				return "zh-tw";
			}
		} else {
			return "en-us";
		}
	}
	
	/**
	 * Makes the same three-way choice as getLocaleTag but with underscores, so a zh_CN default
	 * locale yields "zh_cn".
	 */
	public static String getLocaleName() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase(Locale.CHINA);
		if (language.equals("zh")) {
			if (country.equals("cn")) {
				return "zh_cn";
			} else {
				return "zh_tw";
			}
		} else {
			return "en_us";
		}
	}
	
	
	/**
	 * 当前应用的名称
	 */
	public static String getAppName() {
		// Stays null when the package lookup fails, so callers can receive null.
		String strAppName = null;
		try {
			Context context = AppHolder.getInstance().getContext().getApplicationContext();
			PackageManager pm = context.getPackageManager();
			strAppName = pm.getApplicationInfo(context.getPackageName(), 0).loadLabel(pm).toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return strAppName;
	}

	/**
	 * 版本号
	 */
	public static int getVersionCode() {
		// Zero is returned when the package info cannot be read.
		int versionCode = 0;
		try {
			Context context = AppHolder.getInstance().getContext().getApplicationContext();
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	/**
	 * 版本名
	 */
	public static String getVersionName() {
		// An empty string is the fallback when the package info cannot be read.
		String strVersionName = "";
		try {
			Context context = AppHolder.getInstance().getContext().getApplicationContext();

			strVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return strVersionName;
	}


    /**
     * 判断APP是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Matches only a process that is both foreground and named like this app's own process, so
        // a foreground process with a different name does not count.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

	public static boolean isServiceRunning(Context context, String serviceName) {

		ActivityManager activityManager = (ActivityManager)context.getSystemService(Activity.ACTIVITY_SERVICE);
		
		// Integer.MAX_VALUE asks for every running service. The comparison uses the fully
		// qualified class name, so serviceName must be given in that form.
		List<ActivityManager.RunningServiceInfo> runServiceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);
		
		if (runServiceInfoList.size() > 0) {
			for (int i = 0; i < runServiceInfoList.size(); ++i) {
				if(runServiceInfoList.get(i).service.getClassName().equals(serviceName)) {
					return true;
				}	
			}
		}
	
		return false;
	}


	/**
	 * 将App拉取到前台
	 */
	public static void bringAppToFront(Context context) {
		if (!AppUtils.isAppInForeground(context)) {
			
			ActivityManager mactivityManager = (ActivityManager)context.getSystemService(Activity.ACTIVITY_SERVICE);
	        // Only the first 100 tasks are examined. The first task whose top activity belongs to
	        // this package is moved to the front, and the loop stops there.
	        List<ActivityManager.RunningTaskInfo> mRunningActivities = mactivityManager.getRunningTasks(100);
	        for (Iterator<ActivityManager.RunningTaskInfo> iterator = mRunningActivities.iterator(); iterator.hasNext();) {
	            ActivityManager.RunningTaskInfo runningTaskInfo = iterator  .next();
	            if (!runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
	                continue;
	            }
	            mactivityManager.moveTaskToFront(runningTaskInfo.id, 0);
	            break;
	        }
		}
	}

	/**
	 * Whether a package of that name is installed on this device.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
