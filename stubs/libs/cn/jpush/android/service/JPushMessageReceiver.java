/* Stand-in for the push client's JPushMessageReceiver: a BroadcastReceiver that turns the intents of the
 * stand-in push service (action ACTION, built by notificationArrived and aliasResult) into the callbacks
 * that the app overrides. An arrived notification is shown in the status bar; tapping it calls
 * onNotifyMessageOpened, which opens the app. Each arrived and opened notification is also announced to
 * the app's receivers of NOTIFICATION_RECEIVED and NOTIFICATION_OPENED, with the same extras.
 * A test hands a receiver a push as the service would:
 *     receiver.onReceive(context, JPushMessageReceiver.notificationArrived(context, message)); */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /** Action of the intents that the stand-in push service sends; the manifest's receiver listens for it. */
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String KIND = "cn.jpush.android.KIND";
    private static final String KIND_NOTIFY_ARRIVED = "notify_arrived";
    private static final String KIND_NOTIFY_OPENED = "notify_opened";
    private static final String KIND_ALIAS = "alias";
    private static final String NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String CONTENT = "cn.jpush.android.ALERT";
    private static final String EXTRAS = "cn.jpush.android.EXTRA";
    private static final String ALIAS = "cn.jpush.android.ALIAS";
    private static final String SEQUENCE = "cn.jpush.android.SEQUENCE";
    private static final String CHANNEL = "push";

    /** The intent that the push service sends to this app when a notification arrives. */
    public static Intent notificationArrived(Context context, NotificationMessage message) {
        return notificationIntent(context, message, KIND_NOTIFY_ARRIVED);
    }

    /** The intent that answers an alias operation; alias is null after a delete. */
    public static Intent aliasResult(Context context, String alias, int sequence) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KIND, KIND_ALIAS);
        intent.putExtra(ALIAS, alias);
        intent.putExtra(SEQUENCE, sequence);
        return intent;
    }

    private static Intent notificationIntent(Context context, NotificationMessage message, String kind) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KIND, kind);
        intent.putExtra(NOTIFICATION_ID, message.notificationId);
        intent.putExtra(TITLE, message.notificationTitle);
        intent.putExtra(CONTENT, message.notificationContent);
        intent.putExtra(EXTRAS, message.notificationExtras);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(KIND);
        if (KIND_NOTIFY_ARRIVED.equals(kind)) {
            NotificationMessage message = readMessage(intent);
            show(context, message);
            onNotifyMessageArrived(context, message);
            announce(context, intent, NOTIFICATION_RECEIVED);
        } else if (KIND_NOTIFY_OPENED.equals(kind)) {
            onNotifyMessageOpened(context, readMessage(intent));
            announce(context, intent, NOTIFICATION_OPENED);
        } else if (KIND_ALIAS.equals(kind)) {
            onAliasOperatorResult(context,
                    new JPushMessage(intent.getStringExtra(ALIAS), intent.getIntExtra(SEQUENCE, 0), 0));
        }
    }

    /** Sends the notification's extras to the app's receivers of the action. */
    private void announce(Context context, Intent intent, String action) {
        Intent notice = new Intent(action);
        notice.setPackage(context.getPackageName());
        notice.putExtras(intent);
        notice.removeExtra(KIND);
        context.sendBroadcast(notice);
    }

    private NotificationMessage readMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(TITLE);
        message.notificationContent = intent.getStringExtra(CONTENT);
        message.notificationExtras = intent.getStringExtra(EXTRAS);
        return message;
    }

    /** Posts the notification that getNotification gives, or a plain one with the title and text. */
    private void show(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, message);
        if (notification == null) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent opened = notificationIntent(context, message, KIND_NOTIFY_OPENED).setClass(context, getClass());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, message.notificationId, opened,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification = builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.notificationTitle)
                    .setContentText(message.notificationContent)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
        }
        manager.notify(message.notificationId, notification);
    }

    /** The notification to show for a message; null shows the plain one. */
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return null;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** Opens the app, as tapping a pushed notification does. */
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
