/*
 * Handles JPush SDK callbacks. Most overrides only call the base class, and a few also log. When a
 * notification arrives, its extras JSON gives controller, action and content, and each pair
 * triggers app reactions. These are broadcasts that make screens refresh order data, a String
 * posted on EventBus, closing payment screens, and a voice clip played from a raw resource. The
 * screen name reported by ActivityCollector decides which extra steps run.
 */
package com.altero.huaxiu.jpushdemo;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.ActivityCollector;
import com.altero.huaxiu.view.activity.DaifuActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return super.getNotification(context, notificationMessage);

    }

    /**
     * Custom messages, dismissals, registration, command results, multi-action clicks and tag
     * results are all passed straight to the base class with no app handling.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    /**
     * Opening a notification is only logged before the base class handles it. All app reactions
     * happen on arrival instead.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e("aaa", "notificationMessage: "+notificationMessage );
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    /**
     * The base class handles the arrival first, then processNotifyMessage runs. So the app reacts
     * even if the user never taps the notification.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        processNotifyMessage(context, notificationMessage);


    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        // The boolean b is the connection state reported by the SDK, and it is only logged.
        super.onConnected(context, b);
        Log.e("aaa", "极光长连接："+b );
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Alias results are logged in full through JPushMessage.toString.
        super.onAliasOperatorResult(context, jPushMessage);
        Log.e("aaa", "极光别名："+jPushMessage.toString() );
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {

        super.onMobileNumberOperatorResult(context, jPushMessage);

    }



    /**
     * Reads notificationExtras as a JSON object and takes the string values controller, action and
     * content. If any key is missing or the JSON is invalid, a JSONException skips straight to the
     * catch before any branch runs. The (controller, action) pairs tested below all differ, so at
     * most one branch acts on each message.
     */
    private void processNotifyMessage(Context context, NotificationMessage message) {
        try {
            Log.e("aaa", ""+message.notificationExtras );
            // Login data is read with empty-string defaults, so a logged-out user yields empty
            // user_id and token.
            SharedPreferences preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            String user_id = preferences.getString("id", "");
            String token = preferences.getString("token", "");
            JSONObject jsonObject1 = new JSONObject(message.notificationExtras);
            String action = jsonObject1.getString("action");
            String controller = jsonObject1.getString("controller");
            String content = jsonObject1.getString("content");

            Log.e("TAG", "processNotifyMessage: action =  " + action + " ----- controller =" + controller + "    " + jsonObject1.toString());

            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", "1");
            map.put("size", "10");


            //订单数量刷新
            if (controller.equals("GoodsOrder")) {
                // GoodsOrder is matched on controller alone, so any action under it calls
                // MainActivity's static resh and sends two broadcasts.
                MainActivity.resh();
                // No package is set on these two broadcasts, so they reach any receiver registered
                // for the MyFragment or MessageFragment actions.
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("MyFragment");
                context.sendBroadcast(intentFenQiFragment);

                Intent intentFragmentMessage = new Intent();
                intentFragmentMessage.setAction("MessageFragment");
                context.sendBroadcast(intentFragmentMessage);
            }

            //接单操作
            if (controller.equals("Order") && action.equals("confirmOrder")) {
                // Asks the order list to refresh. The same OrderformFragment broadcast is also
                // sent by beginService, quotePrice, paySuccess, shopRefuse and timeoutRefund.
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("OrderformFragment");
                context.sendBroadcast(intentFenQiFragment);
                // Only when the reported current screen is the order details screen does a "1"
                // String event go out on EventBus. Other screens get only the broadcast above.
                if(ActivityCollector.getActivity().equals("view.activity.TheorderdetailsActivity")){
                    EventBus.getDefault().post("1");
                }
                // The player gets its release listener before start, so it is freed once the clip
                // ends. Every branch that plays a sound repeats these three steps.
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.jiedan);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }

            //开始服务
            if (controller.equals("Order") && action.equals("beginService")) {
                // Same steps as confirmOrder, with a different voice clip.
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("OrderformFragment");
                context.sendBroadcast(intentFenQiFragment);
                if(ActivityCollector.getActivity().equals("view.activity.TheorderdetailsActivity")){
                    EventBus.getDefault().post("1");
                }
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.kaishifuwu);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }

            //报价通知，刷新订单列表并发起支付
            if (controller.equals("Listing") && action.equals("quotePrice")) {
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("OrderformFragment");
                context.sendBroadcast(intentFenQiFragment);
                // Here content is itself a JSON string. Its oid becomes the id extra of the
                // toWXPay broadcast, so content {"oid":"57"} sends id "57". If oid is missing,
                // processing stops here, after the list refresh has already gone out and before
                // the clip plays.
                JSONObject jsonObject = new JSONObject(content);
                String oid = jsonObject.getString("oid");
                Intent intent = new Intent();
                intent.putExtra("id", oid);
                intent.setAction("toWXPay");
                // setPackage limits toWXPay delivery to receivers in this app's package.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                Log.e("aaa", "content: "+content );
                if(ActivityCollector.getActivity().equals("view.activity.TheorderdetailsActivity")){
                    EventBus.getDefault().post("1");
                }
                // On the VIP order details screen the refresh goes out as a
                // reshVIPOrderDetailsActivity broadcast, not an EventBus event.
                if(ActivityCollector.getActivity().equals("view.activity.VIPOrderDetailsActivity")){
                    Intent intentVIPOrderDetailsActivity = new Intent();
                    intentVIPOrderDetailsActivity.setAction("reshVIPOrderDetailsActivity");
                    context.sendBroadcast(intentVIPOrderDetailsActivity);
                }
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.baojia);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }
            //师傅申请取消订单，转发给当前页面
            if (controller.equals("Chargeback") && action.equals("shopAdd")) {
                // The broadcast action is built from the current screen's name. A reported name of
                // view.activity.MainActivity gives the action action.view.activity.MainActivity,
                // so only a receiver registered under its own screen name gets the raw content
                // extra.
                String  action2 = ActivityCollector.getActivity();
                Log.e("aaa", "当前页面：action."+action2 );
                Intent intentssss = new Intent();
                intentssss.setAction("action."+action2);
                intentssss.setPackage(context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                intentssss.putExtras(bundle);
                context.sendBroadcast(intentssss);
                Log.e("aaa", "师傅申请取消订单");
            }

            //退单请求
            if (controller.equals("PendOrder") && action.equals("apply")) {
                // This explicit intent is addressed to the MainActivity.DialogReceiver class, so
                // no action string is needed. In this branch content is the order ID itself, not
                // JSON.
                Intent intent = new Intent(context, MainActivity.DialogReceiver.class);
                intent.putExtra("order_id", content);//订单ID
                context.sendBroadcast(intent);
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.shifushenqingquxiaodingdan);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }
            //支付成功弹评价框架
            if (controller.equals("Order") && action.equals("paySuccess")) {
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("OrderformFragment");
                context.sendBroadcast(intentFenQiFragment);
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.zhifuchenggong);
                releaseWhenDone(mPlayer);
                mPlayer.start();
                // The screen name is read after the clip starts, and it decides which payment
                // screen is closed below.
                String  action2 = ActivityCollector.getActivity();
                Log.e("aaa", "当前页面：action."+action2 );

                // Closes the payment screen, and the order details screen if one was opened, when
                // payment came from either screen. This relies on the static activity fields those
                // screens hold.
                if (action2.equals("view.activity.DaifuActivity")){
                    DaifuActivity.activity.finish();
                    if (TheorderdetailsActivity.activity != null) TheorderdetailsActivity.activity.finish();
                }else if (action2.equals("view.activity.WXPayEntryActivity")){
                    WXPayEntryActivity.activity.finish();
                    if (TheorderdetailsActivity.activity != null) TheorderdetailsActivity.activity.finish();
                }
                // The raw content always goes to refreshMainActivitypingjia, whichever screen was
                // closed or none.
                Intent intentpingjia = new Intent();
                intentpingjia.setAction("refreshMainActivitypingjia");
                intentpingjia.setPackage(context.getPackageName());
                Bundle bundle1 = new Bundle();
                bundle1.putString("content", content);
                intentpingjia.putExtras(bundle1);
                context.sendBroadcast(intentpingjia);
            }
            //支付成功弹语音
            if (controller.equals("Order") && action.equals("alipaySuccess")) {
                // alipaySuccess only plays the success clip. Nothing is refreshed or closed,
                // unlike paySuccess.
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.zhifuchenggong);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }
            //支付失败弹语音
            if (controller.equals("Order") && action.equals("payFail")) {
                // A failed payment only plays the failure clip, with no broadcast.
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.zhifushibai);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }
            //拒绝接单后返回通知
            if (controller.equals("Order") && action.equals("shopRefuse")) {
                // Same steps as confirmOrder, with the refusal clip.
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("OrderformFragment");
                context.sendBroadcast(intentFenQiFragment);
                if(ActivityCollector.getActivity().equals("view.activity.TheorderdetailsActivity")){
                    EventBus.getDefault().post("1");
                }
                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.paidanjujue);
                releaseWhenDone(mPlayer);
                mPlayer.start();
            }
            //超时未接单返回通知
            if (controller.equals("Order") && action.equals("timeoutRefund")) {
                // Refreshes in the same way as shopRefuse but plays no clip.
                Intent intentFenQiFragment = new Intent();
                intentFenQiFragment.setAction("OrderformFragment");
                context.sendBroadcast(intentFenQiFragment);
                if(ActivityCollector.getActivity().equals("view.activity.TheorderdetailsActivity")){
                    EventBus.getDefault().post("1");
                }
            }


        } catch (JSONException e) {
            // The error is only logged. Steps that already ran stay done, and the rest of the
            // branch is skipped.
            e.printStackTrace();
            Log.e("aaaa", "processNotifyMessage: "+e.toString() );
        }
    }

    /**
     * Registers a completion listener that releases the player, so each one-shot clip frees its
     * MediaPlayer when playback ends. Callers attach it before calling start.
     */
    private static void releaseWhenDone(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

}
