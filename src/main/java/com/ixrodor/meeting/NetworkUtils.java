package com.ixrodor.meeting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network kind, and whether video may be received on it under the user's receive
 * setting (0 never, 1 on Wi-Fi only, 2 on Wi-Fi and mobile data).
 */
public final class NetworkUtils {

    public static final int NET_NONE = -1;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    private NetworkUtils() {}

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET
                ? NET_WIFI : NET_MOBILE;
    }

    public static boolean isReceiveVideo(int netType, int receiveVideoNetType) {
        if (netType == NET_NONE) {
            return false;
        }
        return receiveVideoNetType == 2 || receiveVideoNetType == 1 && netType == NET_WIFI;
    }
}
