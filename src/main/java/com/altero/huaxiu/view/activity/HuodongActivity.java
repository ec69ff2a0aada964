/*
 * Shows a promotional web page in a WebView and turns taps on certain links in that page into
 * native actions. It can open a details screen with fixed extras, or open a bottom sheet that
 * shares a link to WeChat chat, WeChat Moments, QQ or Qzone. The page address comes from an RxJava
 * request to ActiveHomeInfo. The share title, summary and target link come from a separate
 * NewsPresenter request whose reply lands in onDataSuccess. A broadcast receiver registered for
 * this screen's action string shows a two-button dialog and sends a review request, with an order
 * id taken from the broadcast, through MainActivity's presenter.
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
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.altero.huaxiu.App;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.ActiveHomeInfoBean;
import com.altero.huaxiu.view.bean.LinkInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only the first type argument is a real bean, so onDataSuccess is the only callback that carries
 * data. The other success callbacks and onFailed are left empty.
 */
public class HuodongActivity extends BaseActivity implements IBaseView<LinkInfoBean, Object, Object, Object, Object, Object> {

    /**
     * Stays blank until the ActiveHomeInfo request succeeds; the page and its link handling are
     * set up only inside onNext.
     */
    private WebView huodong_webview;
    /**
     * Holds the page address from the latest ActiveHomeInfo reply; it stays null if that request
     * fails.
     */
    private String link;
    private ImageView huodong_iv_back;

    /**
     * A process-wide tap throttle whose static timestamp is shared by both
     * shouldOverrideUrlLoading variants.
     */
    public static class Utils {
        private static long lastClickTime;
        /**
         * Returns true for any call that comes within 2000 ms of the last accepted call, and only
         * accepted calls move lastClickTime. Example: accepted at 10000, a call at 11500 gives
         * timeD 1500 and is rejected with the stamp kept at 10000; a call at 12100 gives 2100, is
         * accepted and the stamp becomes 12100.
         */
        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();        //System.currentTimeMillis()当前时间毫秒数
            long timeD = time - lastClickTime;
            // Both bounds are strict, so a gap of exactly 2000 ms is accepted, and so is a zero or
            // negative gap if the clock moves back.
            if ( 0<timeD && timeD < 2000) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_huodong;
    }

    @Override
    public void initview() {
        // Both views must exist in activity_huodong; initLisenter later uses them without null
        // checks.
        huodong_webview = findViewById(R.id.huodong_webview);
        huodong_iv_back = findViewById(R.id.huodong_iv_back);

        //微信
        api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        //QQ
        mTencent = Tencent.createInstance(APP_ID,this);


        //活动数据
        newsPresenter = new NewsPresenter();
        // The view is attached before the request so the reply can reach onDataSuccess.
        newsPresenter.setView(this);
        HashMap<String, String> hashMap4 = new HashMap<>();
        hashMap4.put("id", "1");
        // The reply fills title, content and tolink, which every share target in popwindow reads.
        newsPresenter.onLinkInfo(hashMap4);
    }

    @Override
    public void initData() {

        //广播注册
        IntentFilter intentFilter = new IntentFilter();
        // This same action string is checked again in onReceive.
        intentFilter.addAction("action.view.activity.HuodongActivity");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the receiver is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void initLisenter() {

        // The static field is what the WebViewClient uses to start activities, and it points to
        // the most recent instance.
        activity = this;
        // setStatusBarColor and the drawing flag below need API 21, so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }

        // The map sent to ActiveHomeInfo holds a single entry with an empty key and value.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("", "");

        // createService1 supplies the Retrofit implementation of ApiSercice that makes the call
        // below.
        ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
        Observable<ActiveHomeInfoBean> activeHomeInfo = apiSercice.ActiveHomeInfo(hashMap);
        // The request runs on an IO thread and results are delivered on the main thread, which
        // onNext needs because it touches the WebView.
        activeHomeInfo.subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActiveHomeInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ActiveHomeInfoBean activeHomeInfoBean) {
                        Log.e("aaa", "查询首页广告位成功：" + activeHomeInfoBean.getData().getLink());
                        Log.e("aaa", "查询首页广告位成功,getCover：" + activeHomeInfoBean.getData().getCover());

                        // Kept in the field as well as used at once for loadUrl.
                        link = activeHomeInfoBean.getData().getLink();

                        // JavaScript is enabled so the page's own scripts can run.
                        huodong_webview.getSettings().setJavaScriptEnabled(true);
                        huodong_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        // loadUrl is called before the client is attached. Both happen in the same
                        // main-thread callback, so the client is in place for any link the user
                        // taps afterward.
                        huodong_webview.loadUrl(link);
                        //复写WebViewClient类
                        huodong_webview.setWebViewClient(new WebViewClient() {

                            // From API 24 the WebView calls this request-based variant, and older
                            // versions call the String variant below. Both hold the same URL
                            // table, so a change to one must be made in both.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                // The throttle runs first. A tap within 2 s of the last accepted
                                // one returns true, so the WebView neither loads it nor runs any
                                // action.
                                if (Utils.isFastDoubleClick()) {
                                    return true;
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Log.e("aaa", "request.getUrl().toString(): " + request.getUrl().toString());
                                    // The match is on the exact full string, so any extra query
                                    // part or trailing slash falls through to default.
                                    switch (request.getUrl().toString()) {
                                        case "https://www.app.example/Api/Active/clickBtn1Action":
                                            // Each numbered button case opens ParticularsActivity
                                            // with its own fixed id and class_id string extras.
                                            Intent intent1 = new Intent(activity, ParticularsActivity.class);
                                            intent1.putExtra("id", "7");
                                            intent1.putExtra("class_id", "23");
                                            activity.startActivity(intent1);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtn2Action":
                                            Intent intent2 = new Intent(activity, ParticularsActivity.class);
                                            intent2.putExtra("id", "82");
                                            intent2.putExtra("class_id", "27");
                                            activity.startActivity(intent2);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtn3Action":
                                            Intent intent3 = new Intent(activity, ParticularsActivity.class);
                                            intent3.putExtra("id", "85");
                                            intent3.putExtra("class_id", "24");
                                            activity.startActivity(intent3);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtn4Action":
                                            Intent intent4 = new Intent(activity, ParticularsActivity.class);
                                            intent4.putExtra("id", "89");
                                            intent4.putExtra("class_id", "24");
                                            activity.startActivity(intent4);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtnAction":
                                            Log.e("aaa", "分享按钮");
                                            // The static state on WXEntryActivity is set to the
                                            // share value before the share sheet opens.
                                            WXEntryActivity.state = "wx_share";
                                            popwindow();
                                            break;
                                        default:
                                            Log.e("aaa", "default");
                                            break;
                                    }
                                    // Every path returns true, so the WebView never navigates away
                                    // from the loaded page; unmatched links are only logged.
                                    return true;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (Utils.isFastDoubleClick()) {
                                    return true;
                                }
                                // The version check gates the action table here too; below API 21
                                // the tap is consumed without doing anything.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Log.e("aaa", "url: " + url);
                                    switch (url) {
                                        case "https://www.app.example/Api/Active/clickBtn1Action":
                                            Intent intent1 = new Intent(activity, ParticularsActivity.class);
                                            intent1.putExtra("id", "7");
                                            intent1.putExtra("class_id", "23");
                                            activity.startActivity(intent1);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtn2Action":
                                            Intent intent2 = new Intent(activity, ParticularsActivity.class);
                                            intent2.putExtra("id", "82");
                                            intent2.putExtra("class_id", "27");
                                            activity.startActivity(intent2);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtn3Action":
                                            Intent intent3 = new Intent(activity, ParticularsActivity.class);
                                            intent3.putExtra("id", "85");
                                            intent3.putExtra("class_id", "24");
                                            activity.startActivity(intent3);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtn4Action":
                                            Intent intent4 = new Intent(activity, ParticularsActivity.class);
                                            intent4.putExtra("id", "89");
                                            intent4.putExtra("class_id", "24");
                                            activity.startActivity(intent4);
                                            break;
                                        case "https://www.app.example/Api/Active/clickBtnAction":
                                            Log.e("aaa", "分享按钮");
                                            WXEntryActivity.state = "wx_share";
                                            popwindow();
                                            break;
                                        default:
                                            Log.e("aaa", "default");
                                            break;
                                    }
                                    return true;
                                } else {
                                    // Consumed without action, matching the other variant.
                                    return true;
                                }
                            }

                            // Called when the page hits a certificate error; the super call comes
                            // first.
                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                // 证书错误时交给默认处理（取消加载）
                                super.onReceivedSslError(view, handler, error);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // Mixed content is refused from then on, which only affects
                                    // loads after the error.
                                    huodong_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                                }
                                Log.e("aaa", "onReceivedSslError: ");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no page is loaded and link stays null; the back button set
                        // below still works.
                        Log.e("aaa", "查询首页广告位失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });


        // Back closes the screen through NoMoreClickListener's OnMoreClick.
        huodong_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }


    //广播
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // The broadcast must carry extras with a "content" string, which is passed on as the
            // order_id of the review request.
            String content = bundle.getString("content");

            if (action.equals("action.view.activity.HuodongActivity")) {
                // User id and token are read from the private "userinfo" preferences. Each
                // defaults to an empty string when absent and is sent as is.
                SharedPreferences userinfo_sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = userinfo_sp.getString("id", "");
                String token = userinfo_sp.getString("token", "");

                // The dialog is built with the two button ids it reports clicks for.
                myDialog5 = new MyDialog5(HuodongActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Confirm sends review_state "1" and cancel sends "-1". Apart from
                            // that value, both build the same request.
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "1");
                                // Goes through MainActivity's static presenter, not this screen's
                                // own presenter.
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap3 = new HashMap<>();
                                hashMap3.put("user_id", user_id);
                                hashMap3.put("token", token);
                                hashMap3.put("order_id", content);
                                hashMap3.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap3);
                                break;
                        }
                    }
                });
                // A new dialog is built and shown for each matching broadcast.
                myDialog5.show();
            }
        }
    };

    @Override
    public void onDataSuccess(LinkInfoBean linkInfoBean) {
        // Reply to the link-info request made in initview.
        LinkInfoBean.DataBean data = linkInfoBean.getData();
        linkInfoBean.getData().getSort();

        // Until this runs, title, content and tolink are null, and any share started earlier sends
        // null fields.
        title = data.getTitle();
        content = data.getContent();
        tolink = data.getLink();
    }

    @Override
    public void onDataSuccessTwo(Object o) {

    }

    @Override
    public void onDataSuccessThree(Object o) {

    }

    @Override
    public void onDataSuccessFour(Object o) {

    }

    @Override
    public void onDataSuccessFive(Object o) {

    }

    @Override
    public void onDataSuccessSis(Object o) {

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * Set in initLisenter and read by the WebViewClient to start ParticularsActivity.
     */
    public static Activity activity;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData.
        this.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Created in initview; its replies arrive through the IBaseView callbacks above.
     */
    private NewsPresenter newsPresenter;
    private String title;
    private String content;
    private String tolink;

    /**
     * Builds and shows a bottom share sheet with four targets and a cancel button.
     */
    private void popwindow() {
        View line_view = (View) LayoutInflater.from(this).inflate(R.layout.poster_popupwindow, null);

        ImageView poster_popup_iv_wx = (ImageView) line_view.findViewById(R.id.poster_popup_iv_wx);//微信好友
        ImageView poster_popup_iv_wxpyq = (ImageView) line_view.findViewById(R.id.poster_popup_iv_wxpyq);//朋友圈
        ImageView poster_popup_iv_qq = (ImageView) line_view.findViewById(R.id.poster_popup_iv_qq);//QQ
        ImageView poster_popup_iv_qqkj = (ImageView) line_view.findViewById(R.id.poster_popup_iv_qqkj);//QQ空间
        TextView poster_popup_tv_canel = (TextView) line_view.findViewById(R.id.poster_popup_tv_canel);//取消

        // Full width with height wrapping the layout; the popup is final so each click listener
        // can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(line_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //微信好友
        poster_popup_iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The message is filled from the onDataSuccess fields before the thumbnail is
                // fetched.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tolink;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                // Glide loads the thumbnail asynchronously, and the request is sent only in
                // onResourceReady. If the image fails to load, nothing is sent and the sheet stays
                // open.
                Glide.with(HuodongActivity.this).asBitmap().load("https://file.app.example/Uploads/resource/app_user_logo.png").into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // 这里在设置图标，设置图标之前最好将图标压缩一下，防止过大的图标传输不过去
                        msg.setThumbImage(resource);
                        msg.description = content;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Tags the request with "webpage" plus the current milliseconds, for
                        // example "webpage12345".
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // WXSceneSession sends to a chat; the Moments handler below differs only
                        // in using WXSceneTimeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        // Sent through the shared App.mWXapi instance.
                        App.mWXapi.sendReq(req);

                        popupWindow.dismiss();
                    }
                });
            }
        });
        //朋友圈
        poster_popup_iv_wxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tolink;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                // Same thumbnail loading as the chat target, so a failed image load also sends
                // nothing here.
                Glide.with(HuodongActivity.this).asBitmap().load("https://file.app.example/Uploads/resource/app_user_logo.png").into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // 这里在设置图标，设置图标之前最好将图标压缩一下，防止过大的图标传输不过去
                        msg.setThumbImage(resource);
                        msg.description = content;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // Moments scene; everything else matches the chat share above.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        App.mWXapi.sendReq(req);

                        popupWindow.dismiss();
                    }
                });
            }
        });


        //QQ
        poster_popup_iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ share starts at once and the sheet closes straight away; the result only
                // goes to ShareUiListener.
                qqShare();
                popupWindow.dismiss();
            }
        });

        //QQ空间
        poster_popup_iv_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the QQ target, but for Qzone.
                qqQzoneShare();
                popupWindow.dismiss();
            }
        });


        //取消
        poster_popup_tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // A background drawable together with setOutsideTouchable lets a tap outside the sheet
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        // The sheet is shown at the bottom of the window the inflated view attaches to, with no
        // offset.
        popupWindow.showAtLocation(line_view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null type gives just the millisecond timestamp; otherwise the type is used as a prefix.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Passed to Tencent.createInstance in initview.
     */
    private static final String APP_ID = "YOUR_QQ_APP_ID";//官方获取的APPID
    private Tencent mTencent;
    private IWXAPI api;

    //QQ分享
    public void qqShare() {
        Bundle params = new Bundle();
        // The default type builds a link card from the title, summary, target URL and image URL
        // set below.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 设置分享类型
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);//必填    标题
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);//选填    摘要
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, tolink);//必填    内容地址
        // The card image is a fixed address, unlike the WeChat thumbnail, which Glide loads first.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://api.app.example/uploads/cover/20200509/5eb6663a52fb6.jpg");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例");//选填    应用名称
        // The result goes to a new ShareUiListener, which only logs it.
        mTencent.shareToQQ(HuodongActivity.this,params,new ShareUiListener());
    }

    //QQ空间分享
    public void qqQzoneShare() {
        final Bundle params = new Bundle();
        // Qzone takes raw string keys. req_type 0 is paired with a list of image URLs, not a
        // single image.
        params.putInt("req_type", 0);// 设置分享类型
        params.putString("title", title);//必填    标题
        params.putString("summary", content);//选填    摘要
        params.putString("targetUrl", tolink);//必填    内容地址
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add("http://api.app.example/uploads/cover/20200509/5eb6663a52fb6.jpg");
        params.putStringArrayList("imageUrl", imgList);
        // Same null-field rule as the other targets: it sends whatever onDataSuccess has stored so
        // far.
        mTencent.shareToQzone(HuodongActivity.this, params, new ShareUiListener());
    }

    //    QQ分享监听
    private class ShareUiListener implements IUiListener {

        /**
         * Each callback only writes to the log; success, error and cancel cause no change in the
         * UI.
         */
        @Override
        public void onComplete(Object o) {//    成功
            Log.e("aaa","QQ分享成功");
        }

        @Override
        public void onError(UiError uiError) { //    失败
            // The error message, detail and code are logged on three separate lines.
            Log.e("aaa","QQ分享异常" + uiError.errorMessage);
            Log.e("aaa","QQ分享异常" + uiError.errorDetail);
            Log.e("aaa","QQ分享异常" + uiError.errorCode);
        }

        @Override
        public void onCancel() {//    取消
            Log.e("aaa","QQ分享取消");
        }
    }

}
