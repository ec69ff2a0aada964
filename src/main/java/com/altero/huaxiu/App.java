/*
 * At process start, creates the WeChat API object that login, share and pay reach through the
 * static mWXapi, registers a receiver that passes connectivity broadcasts on to the current page,
 * prepares file downloads and starts JPush, in that order. mWXapi stays null until onCreate has
 * run.
 */
package com.altero.huaxiu;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.altero.huaxiu.model.net.NetBroadcastReceiver;
import com.altero.huaxiu.model.utils.FileDownloaderHelper;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * Application: registers the app with WeChat, listens for network changes, sets up FileDownloader
 * and starts push.
 */
public class App extends Application {

    //微信APPID
    public static final String WX_APP_ID = WXPayEntryActivity.APP_ID;
    //支付宝APPID
    public static final String ZFB_APP_ID = "YOUR_ALIPAY_APP_ID";
    //微信api，登录、分享、支付共用
    public static IWXAPI mWXapi;

    @Override
    public void onCreate() {
        super.onCreate();
        //注册到微信
        mWXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // registerApp runs right after createWXAPI, so the shared object is registered before any
        // screen can use it.
        mWXapi.registerApp(WX_APP_ID);
        //网络变化交给当前页面（BaseActivity.evevt）
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //文件下载
        FileDownloaderHelper.setup(this);
        //极光推送
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }
}
