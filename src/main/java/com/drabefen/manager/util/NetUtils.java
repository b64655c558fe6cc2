/*
 * Answers connectivity questions by asking the system ConnectivityManager, fetched through the
 * application context held by AppHolder, about the currently active network. isNetworkConnected
 * checks whether that network is connected, and getNetworkType maps it to one of the NetType
 * codes. isWifi and isMobile are plain comparisons against that code, so each call queries the
 * system again and nothing is cached.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabefen.fastmeetingcloud.AppHolder;

public class NetUtils {

    /**
     * 网络类型
     */
    public interface NetType {
        /**
         * Returned by getNetworkType when there is no active network or the active one is not
         * available.
         */
        int NONE = -1;
        int MOBILE = 0;
        int WIFI = 1;
        int OTHER = 2;
    }

    private static ConnectivityManager getConnectivityManager(){
        return (ConnectivityManager)AppHolder.getInstance().getContext().
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 当前网络是否可用
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 获取当前使用的网络类型
     */
    public static int getNetworkType() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This test uses isAvailable while isNetworkConnected uses isConnected, so the two methods
        // can disagree about the same network.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return NetType.WIFI;
            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return NetType.MOBILE;
            else
                return NetType.OTHER;
        }

        return NetType.NONE;
    }


    /**
     * 客户端是当前使用wifi连接网络
     */
    public static boolean isWifi(){
        return NetType.WIFI == getNetworkType();
    }

    /**
     * 客户端是当前使用移动网络连接网络
     * 该方法只能判断使用移动网络，返回false不能说明客户端当前处于无网状态
     */
    public static boolean isMobile(){
        return NetType.MOBILE == getNetworkType();
    }
}
