/*
 * Shows a QR code for an order's web page and lets the user share the same page to WeChat, QQ or
 * Alipay from a popup at the bottom of the screen. The page URL is built from the order_number and
 * user_coupon_id intent extras. The coupon segment is left out when user_coupon_id is "0". During
 * setup the presenter is asked for link info with id "3", and onDataSuccess stores the title and
 * summary that every share reads later. A handler polls the order through the same presenter every
 * 30 s. onDataSuccessTwo opens the evaluation screen when the order state is "5", and clears the
 * stored login and opens the login screen when the reply code is -1. A broadcast receiver shows a
 * two-button dialog whose answer goes out as a chargeback review through MainActivity's presenter.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.altero.huaxiu.App;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.ZXingUtils;
import com.altero.huaxiu.view.bean.LinkInfoBean;
import com.altero.huaxiu.view.bean.OrderInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXEntryActivity;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.util.HashMap;

/**
 * Only the first two result slots are used: LinkInfoBean arrives in onDataSuccess and
 * OrderInfoBean in onDataSuccessTwo, while the other four callbacks and onFailed do nothing.
 */
public class DaifuActivity extends BaseActivity implements
        IBaseView<LinkInfoBean, OrderInfoBean, Object, Object,Object,Object> {

    /**
     * Created in initData, and it carries both the link-info request and every poll request made
     * by the handler.
     */
    private NewsPresenter newsPresenter;
    private Button daifu_bt_fenxiang;
    private ImageView daifu_iv_back;
    private ImageView daifu_iv_zxing;
    /**
     * Together with user_coupon_id, read from the intent in initLisenter, this builds the URL used
     * by the QR code and by all three share paths.
     */
    private String order_number;
    private String user_coupon_id;
    private ImageView daifu_popup_iv_wx;
    private ImageView daifu_popup_iv_qq;
    private RelativeLayout daifu_popup_iv_zfb;
    private TextView daifu_popup_tv_canel;
    /**
     * The order id sent as "id" in each poll request; it comes from the intent extra of the same
     * name.
     */
    private String id;

    @Override
    public int initLayoutId() {
        return R.layout.activity_daifu;
    }

    @Override
    public void initview() {
        daifu_iv_back = findViewById(R.id.daifu_iv_back);
        daifu_iv_zxing = findViewById(R.id.daifu_iv_zxing);
        daifu_bt_fenxiang = findViewById(R.id.daifu_bt_fenxiang);
    }
    /**
     * Set to the current instance in initData so other classes can reach this screen; onDestroy
     * does not clear it.
     */
    public static Activity activity;
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    @Override
    public void initData() {
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets setStatusBarColor take effect; the layout flags below then draw content under
            // the status bar with dark icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("action.view.activity.DaifuActivity");
        // Registered as not exported, so only broadcasts sent from inside the app reach it;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Must exist before qqShare and onActivityResult use it.
        mTencent = Tencent.createInstance(APP_ID, this);
        HashMap<String, String> hashMap = new HashMap<>();
        // The reply fills title, content and link in onDataSuccess; until it arrives, any share
        // goes out with null text.
        hashMap.put("id","3");
        newsPresenter.onLinkInfo(hashMap);
    }

    @Override
    public void initLisenter() {
        // Each accepted tap inflates and shows a fresh popup.
        daifu_bt_fenxiang.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
               popwindow();
            }
        });
        // These extras are read here rather than in initData, and the QR code below is drawn from
        // them straight away.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        order_number = intent.getStringExtra("order_number");
        user_coupon_id = intent.getStringExtra("user_coupon_id");
        Log.e("aaa", "id: "+id );
        Log.e("aaa", "order_number: "+order_number );
        Log.e("aaa", "user_coupon_id: "+user_coupon_id );
        // Starts the poll. The first request goes out after 30 s, not at once. The handler
        // re-posts message 1 after each request, so polling stops only when onDestroy clears the
        // queue or the login has expired; onRestart starts it again.
        handler.sendEmptyMessageDelayed(1,30000);
        Bitmap bitmap;
        // Example: order_number "A1" with user_coupon_id "7" gives a URL ending in
        // /order_number/A1/user_coupon_id/7, while "0" drops the coupon segment.
        if(!user_coupon_id.equals("0")){

            bitmap = ZXingUtils.createQRImage("https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number+"/user_coupon_id/"+user_coupon_id, 400, 400);
        }else {
            bitmap = ZXingUtils.createQRImage("https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number, 400, 400);
        }
        daifu_iv_zxing.setImageBitmap(bitmap);
        daifu_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each call inflates a new layout, rebinds the four popup fields to it and wires the buttons.
     * The share buttons leave the popup open; only cancel or a touch outside it closes it.
     */
    private void popwindow() {
        View view;
        view = LayoutInflater.from(this).inflate(R.layout.daifu_popupwindow, null);
        daifu_popup_iv_wx = view.findViewById(R.id.daifu_popup_iv_wx);
        daifu_popup_iv_qq = view.findViewById(R.id.daifu_popup_iv_qq);
        daifu_popup_iv_zfb = view.findViewById(R.id.daifu_popup_iv_zfb);
        daifu_popup_tv_canel = view.findViewById(R.id.daifu_popup_tv_canel);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //微信
        daifu_popup_iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXEntryActivity.state="wx_share";
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                // Unlike the QR code and the other two share paths, this branch also treats a null
                // coupon id like "0".
                if(user_coupon_id==null||user_coupon_id.equals("0")){
                    wxWebpageObject.webpageUrl = "https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number;
                }else {
                    wxWebpageObject.webpageUrl = "https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number+"/user_coupon_id/"+user_coupon_id;
                }
                final WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = title;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // 0 is WeChat's session scene, so the page is sent to a chat and not to Moments.
                req.scene =0;
                App.mWXapi.sendReq(req);
            }
        });
        //QQ
        daifu_popup_iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qqShare();
            }
        });
        //支付宝
        daifu_popup_iv_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendWebPageMessage();
            }
        });
        //取消
        daifu_popup_tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //设置点击popupwindow外屏幕其它地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        //设置popupwindow显示位置（从底部弹出）
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Filled by onDataSuccess. title and content feed all three shares, and link is stored but not
     * read in this class.
     */
    private String title,content,link;

    /**
     * req_type 1 is QQ's default text-and-picture share. The result comes back through
     * onActivityResult to ShareUiListener.
     */
    public void qqShare(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//标题
        params.putString("summary",content);//摘要
        if(!user_coupon_id.equals("0")){
            params.putString("targetUrl","https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number+"/user_coupon_id/"+user_coupon_id);//内容地址
        }else {
            params.putString("targetUrl","https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number);//内容地址
        }
        params.putString("imageUrl", "https://img.example/avatar.jpg");//网络图片地址
        params.putString("appName","快修");//应用名称
        mTencent.shareToQQ(this, params, new ShareUiListener());
    }
    private Tencent mTencent;
    //qq分享监听
    private class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.e("aaa", "QQ分享成功");
        }
        @Override
        public void onError(UiError uiError) {
            Log.e("aaa", "QQ分享异常");
        }
        @Override
        public void onCancel() {
            Log.e("aaa", "QQ分享取消");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mTencent!=null){
            // Passing the result on to Tencent is what lets the QQ SDK deliver the share outcome
            // to ShareUiListener.
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onDataSuccess(LinkInfoBean data) {
        // Only stores the share text; nothing is redrawn, because the QR code does not depend on
        // this reply.
        LinkInfoBean.DataBean data1 = data.getData();
        title = data1.getTitle();
        content = data1.getContent();
        link = data1.getLink();
    }

    @Override
    public void onDataSuccessTwo(OrderInfoBean data) {
        Log.e("aaa", "代付页面，handler："+data.getMsg());
        // Code 1 with order state "5" closes this screen and opens EvaluateActivity with the
        // order's id; any other state leaves the poll running.
        if(data.getCode()==1){
            if(data.getData().getOrder_state().equals("5")){
                finish();
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("id",data.getData().getId());
                startActivity(intent);
            }
        }else if(data.getCode()==-1){
            // The poll is stopped first so no further request goes out after the stored token is
            // wiped. commit writes synchronously before the login screen opens, and this screen is
            // not finished.
            handler.removeCallbacksAndMessages(null);
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    /**
     * Errors are ignored, so a failed poll simply waits for the next 30 s tick, which has already
     * been posted.
     */
    @Override
    public void onFailed(String msg) {

    }
    /**
     * User id and token are read from "userinfo" on each tick, so a new login is picked up on the
     * next request. Message 1 is re-posted whether or not the reply arrives.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                Log.e("aaa", "handler");
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id",user_id);
                hashMap.put("token",token);
                hashMap.put("id",id);
                newsPresenter.onOrderInfoDaifu(hashMap);
                handler.sendEmptyMessageDelayed(1,30000);
            }
        }
    };
    @Override
    protected void onRestart() {
        super.onRestart();
        // The check keeps a second polling chain from starting while one is still queued, for
        // example after returning from a screen opened from this one.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1,30000);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also finishes the activity held in WXPayEntryActivity's static field.
        WXPayEntryActivity.activity.finish();
        finish();
        unregisterReceiver(mRefreshBroadcastReceiver);
        // Clearing the queue stops the poll, so the handler never fires for a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * The "content" extra is used as the order id. A new dialog is built for each matching
     * broadcast: "next" sends review_state "1" and "cancel" sends "-1", both through
     * MainActivity's static presenter, so the reply is handled there and not here.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            String content = extras.getString("content");
            if(action.equals("action.view.activity.DaifuActivity")){
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(DaifuActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id",user_id);
                                hashMap2.put("token",token);
                                hashMap2.put("order_id",content);
                                hashMap2.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;
                            default:
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };
    /**
     * Example: type "webpage" at 1234 ms gives "webpage1234", and a null type gives just "1234".
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * A new Alipay API object is created on each call with App.ZFB_APP_ID. Title and description
     * come from the link-info reply, the same as for the other two shares.
     */
    private void sendWebPageMessage() {
        IAPApi api = APAPIFactory.createZFBApi(this, App.ZFB_APP_ID,false);
        APWebPageObject webPageObject = new APWebPageObject();
        if(!user_coupon_id.equals("0")){
            webPageObject.webpageUrl = "https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number+"/user_coupon_id/"+user_coupon_id;
        }else {
            webPageObject.webpageUrl = "https://www.quickfix.example/Api/Order/showPaid/order_number/"+order_number;
        }
        APMediaMessage webMessage = new APMediaMessage();
        webMessage.title = title;
        webMessage.description = content;
        webMessage.mediaObject = webPageObject;
        webMessage.thumbUrl = "111";
        SendMessageToZFB.Req webReq = new SendMessageToZFB.Req();
        webReq.message = webMessage;
        webReq.transaction = buildTransaction("webpage");
        api.sendReq(webReq);
    }
}
