/* Stand-in for the push client's JPushInterface: a local push client. It keeps a registration id and the
 * alias in SharedPreferences, announces a new registration id to the app's receivers of REGISTRATION, and
 * answers alias operations to the app's JPushMessageReceiver by broadcast. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Gives this installation a registration id, made once and kept, and announces it. */
    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!preferences.contains("registration_id")) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            preferences.edit().putString("registration_id", id).apply();
            Intent registered = new Intent("cn.jpush.android.intent.REGISTRATION");
            registered.setPackage(context.getPackageName());
            registered.putExtra("cn.jpush.android.REGISTRATION_ID", id);
            context.sendBroadcast(registered);
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + preferences.getString("registration_id", ""));
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
        if (debugMode) {
            Log.d(TAG, "deleteAlias");
        }
        context.sendBroadcast(JPushMessageReceiver.aliasResult(context, null, sequence));
    }
}
