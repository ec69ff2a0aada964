/*
 * Listens for JPush broadcast intents, reads the standard JPush extras from the bundle and logs
 * each one. It then logs which of four known actions arrived. Registration IDs, custom messages,
 * and received or opened notifications are only written to the log, and nothing else is done.
 */
package com.altero.huaxiu.jpushdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to an empty Bundle, so the getString calls below return null instead of
        // failing when the intent has no extras.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Log.d("aaa", "onReceive," + intent.getAction());

        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String title2 = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String fileHtml = bundle.getString("cn.jpush.android.HTML_PATH");
        Log.e("aaa", "--------------------------------------------------");
        Log.e("aaa", "title : " + title);
        Log.e("aaa", "title2 : " + title2);
        Log.e("aaa", "message: " + message);
        Log.e("aaa", "content: 测试有值 " + content);
        Log.e("aaa", "extras: " + extras);
        Log.e("aaa", "fileHtml: " + fileHtml);
        // The constant is on the left of equals, so a null action falls through to the unhandled
        // branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration ID is only logged here and is not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e("aaa", "[MyReceiver] 接收 Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e("aaa", "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e("aaa", "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e("aaa", "用户点击打开了通知");

        } else {
            Log.e("aaa", "Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
