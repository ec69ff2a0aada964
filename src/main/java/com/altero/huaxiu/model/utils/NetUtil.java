/*
 * Reports only whether a connected active network exists, using inverted codes: 0 when connected
 * and 1 when not. Unlike model.net.NetUtil, it does not tell Wi-Fi from mobile.
 */
package com.altero.huaxiu.model.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 是否有网络
 */
public class NetUtil {

    //1 没有网络，0 有网络
    public static int getNetWorkStart(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return 0;
        }
        return 1;
    }
}
