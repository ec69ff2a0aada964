/*
 * Maps the active network to a code: 1 for Wi-Fi, 0 for any other connected type, and -1 when
 * there is no active network or it is not connected.
 */
package com.altero.huaxiu.model.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    private static final int NETWORK_NONE = -1;   //没有网络
    private static final int NETWORK_MOBILE = 0;  //移动网络
    private static final int NETWORK_WIFI = 1;    //无线网络

    //1 wifi，0 移动网络，-1 没有网络
    public static int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Only TYPE_WIFI counts as Wi-Fi; every other connected transport falls through to
            // NETWORK_MOBILE.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            return NETWORK_MOBILE;
        }
        return NETWORK_NONE;
    }
}
