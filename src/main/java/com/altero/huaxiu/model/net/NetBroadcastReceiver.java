/*
 * Receives connectivity broadcasts and turns the active network into the -1/0/1 code from
 * NetUtil.getNetWorkState. It hands that code to the listener held in the static
 * BaseActivity.evevt when one is set; the receiver keeps no state of its own.
 */
package com.altero.huaxiu.model.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.altero.huaxiu.model.base.BaseActivity;

/**
 * 网络变化的广播，把新的网络状态交给当前页面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netWorkState = NetUtil.getNetWorkState(context);
            if (BaseActivity.evevt != null) {
                BaseActivity.evevt.onNetChange(netWorkState);
            }
        }
    }

    // 网络状态变化的回调
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}
