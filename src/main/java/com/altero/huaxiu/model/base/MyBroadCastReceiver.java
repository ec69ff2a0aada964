/*
 * Receiver that writes one debug log line for each broadcast and ignores the intent's contents.
 */
package com.altero.huaxiu.model.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadCastReceiver extends BroadcastReceiver {
    /**
     * 接受消息的方法
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("aaa", "广播！！！");

    }
}
