/*
 * Shows a two-page banner of bundled poster images and lets the user share the visible poster, or
 * a link fetched from the server, to WeChat chat, WeChat Moments, QQ or Qzone through a bottom
 * popup. The data comes in this order: initData asks NewsPresenter for link info with id "1", and
 * onDataSuccess caches the returned title, content and link for the link-share paths. The banner
 * page listener keeps num in step with the visible page. The share and link buttons set state to
 * "0" for image or "1" for link before opening the popup, and each popup target branches on that
 * value. A non-exported broadcast receiver, registered in initData and unregistered in onDestroy,
 * shows an accept/reject dialog for a chargeback review and sends the answer through
 * MainActivity's static presenter.
 */
package com.altero.huaxiu.view.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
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
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.UriUtils;
import com.altero.huaxiu.model.utils.Util;
import com.altero.huaxiu.view.bean.LinkInfoBean;
import com.altero.huaxiu.view.bean.PosterListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXEntryActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * IBaseView's first type argument, LinkInfoBean, is what onDataSuccess receives. Its sixth,
 * PosterListBean, goes to onDataSuccessSis. The others are plain Object because their callbacks do
 * nothing here.
 */
public class PosterActivity extends BaseActivity implements IBaseView<LinkInfoBean, Object, Object, Object, Object, PosterListBean> {

    private ImageView poster_iv_back;
    private XBanner poster_banner;
    private Button poster_bt;
    private Button poster_bt2;
    /**
     * Decoded poster bitmaps, where the index equals the banner page. Share code reads
     * list.get(num), so this list must hold the same order as the banner data.
     */
    private List<Bitmap> list;
    private List<String> urlList = new ArrayList<>();
    private Button poster_bt_share;
    private Button poster_bt_link;
    /**
     * Index of the selected banner page. It starts at 0, so a share made before any swipe uses the
     * first poster.
     */
    private int num = 0;
    private Tencent mTencent;//qq
    /**
     * Passed to Tencent.createInstance in initData; every QQ and Qzone share goes through the
     * resulting mTencent.
     */
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Bundle bundle;
    private Bundle params;
    private IWXAPI api;//微信

    private String token;
    private String user_id;

    private ImageView poster_popup_iv_wx;
    private ImageView poster_popup_iv_wxpyq;
    private ImageView poster_popup_iv_qq;
    private ImageView poster_popup_iv_qqkj;
    private TextView poster_popup_tv_canel;
    /**
     * title, link and content stay null until onDataSuccess runs, so a link share made before the
     * reply arrives carries null fields.
     */
    private String title;
    private String link;
    private String content;
    private String contentShare;
    /**
     * Side length in pixels of the square WeChat thumbnail. A poster of any shape is scaled to
     * 150x150, so its aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * "0" means share the current poster image and "1" means share the fetched link. The popup
     * listeners call state.equals, so a button must set this before popwindow is opened.
     */
    private String state;
    private NewsPresenter newsPresenter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_poster;

    }

    /**
     * Binds the views that initLisenter styles and wires, so it must run before initLisenter.
     */
    @Override
    public void initview() {
        poster_iv_back = findViewById(R.id.poster_iv_back);
        poster_banner = findViewById(R.id.poster_banner);
        poster_bt = findViewById(R.id.poster_bt);
        poster_bt2 = findViewById(R.id.poster_bt2);
        poster_bt_share = findViewById(R.id.poster_bt_share);
        poster_bt_link = findViewById(R.id.poster_bt_link);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Registers the review receiver, starts the link-info request whose answer arrives in
     * onDataSuccess, and creates the WeChat and QQ handles.
     */
    @Override
    public void initData() {

        //广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.PosterActivity");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app. The
        // matching unregisterReceiver is in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // The id value picks which link record the server returns. The reply is handled by
        // onDataSuccess, or by onFailed if the request fails.
        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("id", "1");
        newsPresenter.onLinkInfo(hashMap1);

        //微信
        api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        bundle = this.getIntent().getExtras();

        //qq
        mTencent = Tencent.createInstance(APP_ID, this);

    }

    /**
     * On its action, takes the order id from the "content" extra and shows a two-button dialog.
     * Cancel sends review_state "-1" and next sends "1", each with the stored user id and token,
     * through MainActivity.newsPresenter.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Inside the receiver this local shadows the activity's content field, so the order id
            // does not affect the link-share text.
            String content = intent.getExtras().getString("content");


            if (action.equals("action.view.activity.PosterActivity")) {
                // Credentials are read again on every broadcast, so the latest saved login is
                // used. A missing key gives an empty string, not null.
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("id", "");
                String token = sharedPreferences.getString("token", "");
                // A new dialog is built for each broadcast. The two ids in the array are the
                // buttons the switch below handles.
                myDialog5 = new MyDialog5(PosterActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "-1");//1同意，-1不同意
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:

                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "1");//1同意，-1不同意
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;
                        }
                    }

                });
                myDialog5.show();
            }
        }

    };


    /**
     * Decodes the posters, colours and sizes the two page-indicator buttons and the share buttons,
     * hands the bitmaps to the banner, and wires the page, share, link and back listeners.
     */
    @Override
    public void initLisenter() {

        // The add order fixes page numbers: post_img1 is page 0 and post_img2 is page 1.
        list = new ArrayList<>();
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.post_img1));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.post_img2));

        // Page i paints poster_bt, the share button and the link button with colors[i], and paints
        // poster_bt2 with colorstwo[i]. For example, page 1 gives rgb(179,206,223) and
        // rgb(35,87,159).
        final List<Integer> colors = new ArrayList<>();
        final List<Integer> colorstwo = new ArrayList<>();
        colors.add(Color.rgb(249, 37, 52));
        colors.add(Color.rgb(179, 206, 223));
        colorstwo.add(Color.rgb(212, 123, 113));
        colorstwo.add(Color.rgb(35, 87, 159));


        final GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(18.0F);
        drawable.setColor(colors.get(0));
        poster_bt.setVisibility(View.VISIBLE);
        poster_bt.setBackground(drawable);

        final GradientDrawable drawable2 = new GradientDrawable();//创建drawable
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(18.0F);
        drawable2.setColor(colorstwo.get(0));
        poster_bt2.setVisibility(View.VISIBLE);
        poster_bt2.setBackground(drawable2);

        // Widths 80 and 40 mark page 0 as active, with the wider indicator showing the current
        // page. LayoutParams widths are raw pixels, not dp.
        ViewGroup.LayoutParams params = poster_bt.getLayoutParams();
        params.width = 80;
        ViewGroup.LayoutParams params2 = poster_bt2.getLayoutParams();
        params2.width = 40;
        poster_bt.setLayoutParams(params);
        poster_bt2.setLayoutParams(params2);

        final GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(55.0F);
        drawable3.setColor(colors.get(0));
        poster_bt_share.setVisibility(View.VISIBLE);
        poster_bt_link.setVisibility(View.VISIBLE);
        poster_bt_share.setBackground(drawable3);
        // Both buttons share one drawable instance, so they always show the same colour.
        poster_bt_link.setBackground(drawable3);

        // The bitmaps act as banner models with no tip text. The adapter below loads
        // list.get(position) into each page with Glide.
        poster_banner.setData(list, null);
        poster_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                Glide.with(PosterActivity.this).load(list.get(position)).into((ImageView) view);
            }
        });
        poster_banner.setPageTransformer(Transformer.Default);
        poster_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("aaa", "position: " + position);
                num = position;

                // New drawables are built on each selection instead of recolouring the earlier
                // ones. The share and link buttons again share one drawable.
                final GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(18.0F);
                drawable.setColor(colors.get(position));
                poster_bt.setBackground(drawable);

                final GradientDrawable drawable2 = new GradientDrawable();//创建drawable
                drawable2.setShape(GradientDrawable.RECTANGLE);
                drawable2.setCornerRadius(18.0F);
                drawable2.setColor(colorstwo.get(position));
                poster_bt2.setBackground(drawable2);

                final GradientDrawable drawable3 = new GradientDrawable();
                drawable3.setShape(GradientDrawable.RECTANGLE);
                drawable3.setCornerRadius(55.0F);
                drawable3.setColor(colors.get(position));
                poster_bt_share.setBackground(drawable3);
                poster_bt_link.setBackground(drawable3);

                Log.e("bbb", "position2：" + position);
                if (num == 0) {
                    ViewGroup.LayoutParams params = poster_bt.getLayoutParams();
                    params.width = 80;
                    ViewGroup.LayoutParams params2 = poster_bt2.getLayoutParams();
                    params2.width = 40;
                    poster_bt.setLayoutParams(params);
                    poster_bt2.setLayoutParams(params2);
                } else if (num == 1) {
                    ViewGroup.LayoutParams params = poster_bt.getLayoutParams();
                    params.width = 40;
                    ViewGroup.LayoutParams params2 = poster_bt2.getLayoutParams();
                    params2.width = 80;
                    poster_bt.setLayoutParams(params);
                    poster_bt2.setLayoutParams(params2);
                } else {
                    ViewGroup.LayoutParams params = poster_bt.getLayoutParams();
                    params.width = 50;
                    ViewGroup.LayoutParams params2 = poster_bt2.getLayoutParams();
                    params2.width = 50;
                    poster_bt.setLayoutParams(params);
                    poster_bt2.setLayoutParams(params2);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        poster_bt_share.setVisibility(View.VISIBLE);
        poster_bt_link.setVisibility(View.VISIBLE);

        poster_bt_share.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Image mode. WXEntryActivity.state is a static flag set to "wx_share" before
                // every share starts.
                state = "0";
                WXEntryActivity.state = "wx_share";
                popwindow();
            }
        });

        poster_bt_link.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Link mode. This uses the title, content and link cached by onDataSuccess.
                state = "1";
                WXEntryActivity.state = "wx_share";
                popwindow();
            }
        });
        poster_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a new popup on each call, with four share targets and a cancel option. In image mode,
     * the WeChat targets call sharePicture with scene 0 or 1, and the QQ targets first need
     * storage permission. In link mode, the WeChat targets load a logo asynchronously before
     * sending.
     */
    private void popwindow() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.poster_popupwindow, null);
        poster_popup_iv_wx = inflate.findViewById(R.id.poster_popup_iv_wx);
        poster_popup_iv_wxpyq = inflate.findViewById(R.id.poster_popup_iv_wxpyq);
        poster_popup_iv_qq = inflate.findViewById(R.id.poster_popup_iv_qq);
        poster_popup_iv_qqkj = inflate.findViewById(R.id.poster_popup_iv_qqkj);
        poster_popup_tv_canel = inflate.findViewById(R.id.poster_popup_tv_canel);
        // Full screen width, and only as tall as the inflated layout.
        final PopupWindow popupWindow = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        poster_popup_iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Image mode shares the bitmap of the page currently in num to a WeChat chat,
                // scene 0.
                if (state.equals("0")) {
                    Bitmap bitmap = list.get(num);
                    sharePicture(bitmap, 0);
                } else {
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = link;
                    // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;

                    // The request is built and sent only after the thumbnail bitmap loads. If the
                    // load fails, nothing is sent and the popup stays open.
                    Glide.with(PosterActivity.this).asBitmap().load("https://cdn.example/uploads/resource/user_logo.png").into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            msg.setThumbImage(resource);//缩略图

                            msg.description = content;

                            // 构造一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();

                            // This gives "webpage" followed by the current milliseconds, so
                            // repeated shares get different transaction ids.
                            req.transaction = buildTransaction("webpage");   // transaction字段用于唯一标识一个请求
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession; // 发送给朋友
                            App.mWXapi.sendReq(req);
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });

        poster_popup_iv_wxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.equals("0")) {
                    Bitmap bitmap = list.get(num);
                    // Scene 1 sends the image to Moments, not to a chat.
                    sharePicture(bitmap, 1);
                } else {
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = link;
                    // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;

                    Glide.with(PosterActivity.this).asBitmap().load("https://cdn.example/uploads/resource/user_logo.png").into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            msg.setThumbImage(resource);//缩略图

                            msg.description = content;

                            // 构造一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();

                            req.transaction = buildTransaction("webpage");   // transaction字段用于唯一标识一个请求
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;  // 朋友圈
                            App.mWXapi.sendReq(req);

                            popupWindow.dismiss();
                        }
                    });
                }




            }
        });
        poster_popup_iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.equals("0")) {
                    // The poster must be written to shared storage before QQ can take it. If
                    // permission is missing, this tap only requests it with request code 0 and
                    // shares nothing.
                    if (lacksPermissions(PosterActivity.this, permissionsREAD)) {
                        ActivityCompat.requestPermissions(PosterActivity.this, permissionsREAD, 0);
                    } else {
                        onClickShare();
                    }
                } else {
                    qqShare();
                }
                // The popup closes in both branches, even when only a permission request was made.
                popupWindow.dismiss();

            }
        });
        poster_popup_iv_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.equals("0")) {
                    if (lacksPermissions(PosterActivity.this, permissionsREAD)) {
                        ActivityCompat.requestPermissions(PosterActivity.this, permissionsREAD, 0);
                    } else {
                        onQZoneClickShare();
                    }
                } else {
                    qqQzoneShare();
                }
                popupWindow.dismiss();
            }
        });
        poster_popup_tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        // Anchored to the bottom edge of the window with no offset, so it slides up from the
        // bottom using the take_photo_anim style.
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Caches the link record's title, content and link, which qqShare, qqQzoneShare and the WeChat
     * link branches read later.
     */
    @Override
    public void onDataSuccess(LinkInfoBean data) {
        LinkInfoBean.DataBean data1 = data.getData();
        data.getData().getSort();
        title = data1.getTitle();
        content = data1.getContent();
        link = data1.getLink();
    }

    @Override
    public void onDataSuccessTwo(Object data) {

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
    public void onDataSuccessSis(PosterListBean data) {

    }

    /**
     * A failed link-info request leaves title, content and link null. The link shares then send
     * those nulls.
     */
    @Override
    public void onFailed(String msg) {

    }

    /**
     * Only logs the outcome of a QQ or Qzone share. A new instance is passed to every share call.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e("aaa", "QQ分享成功");

        }

        @Override
        public void onError(UiError e) {
            Log.e("aaa", "QQ分享异常" + e.errorMessage);
            Log.e("aaa", "QQ分享异常" + e.errorDetail);
            Log.e("aaa", "QQ分享异常" + e.errorCode);
        }

        @Override
        public void onCancel() {
            Log.e("aaa", "QQ分享取消");
        }
    }

    /**
     * Compresses the current poster to JPEG at quality 100, copies it in 1024-byte chunks to a
     * millis-named file in the camera folder, then passes that file's path to shareToQQ with cflag
     * 1. The file is left on disk afterwards. On IO errors no share is started and a short
     * message is shown.
     */
    private void onQZoneClickShare() {

        Bitmap bmp = list.get(num);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        InputStream is = new ByteArrayInputStream(bos.toByteArray());

        int cont = 0;
        byte[] bs = new byte[1024];
        // A name in milliseconds keeps each share from overwriting an earlier file, as long as two
        // shares do not fall in the same millisecond.
        File file = new File("/storage/emulated/0/DCIM/Camera/", System.currentTimeMillis() + ".jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // read returns -1 at end of data, and each pass writes only the cont bytes actually
            // read. The last chunk is usually shorter than 1024.
            while ((cont = is.read(bs)) != -1) {
                os.write(bs, 0, cont);
                os.flush();
            }
            is.close();
            os.close();

            Bundle params = new Bundle();
            params.putString("imageLocalUrl", file.getAbsolutePath());
            params.putString("appName", "DemoApp");
            params.putInt("req_type", 5);
            // cflag 1 is the only parameter that differs from onClickShare, which passes 2.
            params.putInt("cflag", 1);
            mTencent.shareToQQ(this, params, new ShareUiListener());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the visible poster to the camera folder as a millisecond-named JPEG, then shares that
     * local file to QQ with req_type 5 and cflag 2. On an IO error it shows a toast and shares
     * nothing.
     */
    private void onClickShare() {
        Bitmap bmp = list.get(num);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        InputStream is = new ByteArrayInputStream(bos.toByteArray());

        int cont = 0;
        byte[] bs = new byte[1024];
        File file = new File("/storage/emulated/0/DCIM/Camera/", System.currentTimeMillis() + ".jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            while ((cont = is.read(bs)) != -1) {
                os.write(bs, 0, cont);
                os.flush();
            }
            is.close();
            os.close();

            Bundle params = new Bundle();
            params.putString("imageLocalUrl", file.getAbsolutePath());
            params.putString("appName", "DemoApp");
            params.putInt("req_type", 5);
            params.putInt("cflag", 2);
            mTencent.shareToQQ(this, params, new ShareUiListener());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the fetched link to QQ as req_type 1, with title, summary, target URL and one fixed
     * network cover image. Fields are null if link info has not arrived yet.
     */
    public void qqShare() {
        // 分享的内容
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", content);// 摘要
        params.putString("targetUrl", link);// 内容地址
        params.putString("imageUrl", "http://img.example/uploads/cover/share_cover.jpg");// 网络图片地址
        params.putString("appName", "DemoApp");// 应用名称
        mTencent.shareToQQ(this, params, new ShareUiListener());

    }

    //qq空间
    public void qqQzoneShare() {
        // 分享的内容
        Bundle params = new Bundle();
        // Qzone takes req_type 0, and imageUrl here is a string list rather than the single string
        // qqShare sends.
        params.putInt("req_type", 0);
        params.putString("title", title);// 标题
        params.putString("summary", content);// 摘要
        params.putString("targetUrl", link);// 内容地址
        // 支持传入多个图片
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("http://img.example/uploads/cover/share_cover.jpg");
        params.putStringArrayList("imageUrl", arrayList);//网络图片地址

        mTencent.shareToQzone(this, params, new ShareUiListener());//空间分享
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the QQ SDK first so it can call back the ShareUiListener passed in
        // the share call.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 101 is treated as a picked image. Its Uri is turned into a file path by
        // UriUtils.formatUri and shared to QQ the same way onClickShare does.
        if (requestCode == 101) {
            Uri uri = data.getData();

            String s = UriUtils.formatUri(this, uri);
            Log.e("aaa", "路径：" + s);

            Bundle params = new Bundle();
            params.putString("imageLocalUrl", s);
            params.putString("appName", "DemoApp");
            params.putInt("req_type", 5);
            params.putInt("cflag", 2);
            mTencent.shareToQQ(this, params, new ShareUiListener());
        }
    }

    /**
     * 分享图片到微信
     *
     * @param bitmap     要分享的图片
     * @param shareType: 0-好友，1-朋友圈
     */
    private void sharePicture(Bitmap bitmap, int shareType) {
        // The full bitmap goes in the image object. A separate 150x150 scaled copy, turned to
        // bytes by Util.bmpToByteArray, becomes the preview thumbnail.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //调用下面的方法压缩图片
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // shareType is used directly as the scene: 0 is WXSceneSession, a chat, and 1 is
        // WXSceneTimeline, Moments.
        req.scene = shareType;
        App.mWXapi.sendReq(req);
    }

    /**
     * Prefixes the current milliseconds with the type. For example, "img" becomes "img" followed
     * by the millisecond digits, and a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }


    /**
     * Holds only WRITE_EXTERNAL_STORAGE. The QQ image paths check it before writing the poster
     * JPEG to the camera folder.
     */
    public static String[] permissionsREAD = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    /**
     * Returns true as soon as any one permission is denied and false only if all are granted. An
     * empty array returns false.
     */
    public static boolean lacksPermissions(Context mContexts, String[] permissionsREAD) {
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context mContexts, String permission) {
        // Compares with PERMISSION_DENIED, the only other result checkSelfPermission gives besides
        // PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
    }

}
