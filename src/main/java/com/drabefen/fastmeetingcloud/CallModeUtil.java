package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's name, id and level as last reported by the server, and whether the
 * language tip of the home screen is still to be shown; kept in the app's preferences.
 */
public final class CallModeUtil {

    private static final String PREFS = "call_mode";

    private CallModeUtil() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveUserName(Context context, String userName) {
        prefs(context).edit().putString("user_name", userName).apply();
    }

    public static void saveUserId(Context context, Object userId) {
        prefs(context).edit().putString("user_id", String.valueOf(userId)).apply();
    }

    public static void saveUserLevel(Context context, String userLevel) {
        prefs(context).edit().putString("user_level", userLevel).apply();
    }

    public static boolean isShowLanguageTip(Context context) {
        return prefs(context).getBoolean("show_language_tip", true);
    }

    public static void setShowLanguageTip(Context context, boolean show) {
        prefs(context).edit().putBoolean("show_language_tip", show).apply();
    }
}
