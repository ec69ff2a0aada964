package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.altero.huaxiu.BuildConfig;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.view.bean.ChargebackReviewBean;
import com.altero.huaxiu.view.bean.DownLoadInfoBean;
import com.altero.huaxiu.view.bean.GetUnReadMessageTotalByUserIdBean;
import com.altero.huaxiu.view.bean.PendOrderInfoBean;
import com.altero.huaxiu.view.fragment.MessageFragment;
import com.altero.huaxiu.view.fragment.MyFragment;
import com.altero.huaxiu.view.fragment.OrderformFragment;
import com.altero.huaxiu.view.fragment.PlaceanorderFragment;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.DownloadDialog;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/*
 * 首页：首页、消息、订单、我的 四个tab
 */
public class MainActivity extends BaseActivity implements IBaseView<ChargebackReviewBean, DownLoadInfoBean, Object, PendOrderInfoBean, GetUnReadMessageTotalByUserIdBean, Object> {

    // Answers of the requests sent through it arrive at MainActivity: onChargebackReview from the
    // other screens (onDataSuccess), onDownLoadInfo (Two), onPendOrderInfo (Four) and
    // onGetUnReadMessageTotalByUserId (Five).
    public static NewsPresenter newsPresenter = new NewsPresenter();
    public static RadioButton rb1;
    public static RadioButton rb2;
    public static RadioButton rb3;
    public static RadioButton rb4;
    public static OrderformFragment orderformFragment;
    private static MainActivity mainActivity;
    //挂单推送带来的订单ID
    private static String pendOrderId;

    private RadioGroup main_rg;
    private TextView main_tv_num;
    private PlaceanorderFragment placeanorderFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;
    private DownloadDialog downloadDialog;

    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initview() {
        mainActivity = this;
        main_rg = findViewById(R.id.main_rg);
        rb1 = findViewById(R.id.main_rb1);
        rb2 = findViewById(R.id.main_rb2);
        rb3 = findViewById(R.id.main_rb3);
        rb4 = findViewById(R.id.main_rb4);
        main_tv_num = findViewById(R.id.main_tv_num);

        // All four tabs are added at once and then only shown or hidden, so that their receivers
        // and MainActivity.orderformFragment.refresh() work whichever tab is showing.
        placeanorderFragment = new PlaceanorderFragment();
        messageFragment = new MessageFragment();
        orderformFragment = new OrderformFragment();
        myFragment = new MyFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fl, placeanorderFragment)
                .add(R.id.main_fl, messageFragment)
                .add(R.id.main_fl, orderformFragment)
                .add(R.id.main_fl, myFragment)
                .hide(messageFragment)
                .hide(orderformFragment)
                .hide(myFragment)
                .commit();
    }

    @Override
    public void initLisenter() {
        main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main_rb1) {
                    showFragment(placeanorderFragment);
                } else if (checkedId == R.id.main_rb2) {
                    showFragment(messageFragment);
                } else if (checkedId == R.id.main_rb3) {
                    showFragment(orderformFragment);
                    // 订单页每次切回来都重新加载（下单、支付后由其他页面切到这里）
                    if (orderformFragment.getView() != null) {
                        orderformFragment.refresh();
                    }
                } else if (checkedId == R.id.main_rb4) {
                    showFragment(myFragment);
                }
            }
        });
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshMainActivity");
        intentFilter.addAction("refreshMainActivitypingjia");
        intentFilter.addAction("action.view.activity.MainActivity");
        intentFilter.addAction("toWXPay");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        newsPresenter.setView(this);
        //检查更新
        HashMap<String, String> map = new HashMap<>();
        newsPresenter.onDownLoadInfo(map);
        //未读消息数
        resh();
    }

    /**
     * 刷新消息tab上的未读消息数
     */
    public static void resh() {
        if (mainActivity == null) {
            return;
        }
        SharedPreferences preferences = mainActivity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getString("id", ""));
        map.put("token", preferences.getString("token", ""));
        newsPresenter.onGetUnReadMessageTotalByUserId(map);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(placeanorderFragment)
                .hide(messageFragment)
                .hide(orderformFragment)
                .hide(myFragment)
                .show(fragment);
        // Other screens check rb1/rb3 while MainActivity is stopped, after its state is saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("refreshMainActivity")) {
                //回到首页
                rb1.setChecked(true);
            } else if (action.equals("refreshMainActivitypingjia")) {
                //支付成功，去评价
                String content = intent.getExtras().getString("content");
                Intent intent1 = new Intent(MainActivity.this, EvaluateActivity.class);
                intent1.putExtra("id", content);
                startActivity(intent1);
            } else if (action.equals("action.view.activity.MainActivity")) {
                //师傅申请取消订单，弹出退单审核弹框
                final String content = intent.getExtras().getString("content");
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(MainActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_id", user_id);
                        map.put("token", token);
                        map.put("order_id", content);
                        if (view.getId() == R.id.ios_dialog_canel) {
                            map.put("review_state", "-1");
                            newsPresenter.onChargebackReview(map);
                        } else if (view.getId() == R.id.ios_dialog_next) {
                            map.put("review_state", "1");
                            newsPresenter.onChargebackReview(map);
                        }
                    }
                });
                myDialog5.show();
            } else if (action.equals("toWXPay")) {
                //师傅报价，打开支付页面
                Intent intent1 = new Intent(MainActivity.this, WXPayEntryActivity.class);
                intent1.putExtra("state", "4");
                intent1.putExtra("id", intent.getStringExtra("id"));
                startActivity(intent1);
            }
        }
    };

    /**
     * 挂单（退单）请求：MyJPushMessageReceiver 以本类为目标发来订单ID（extra "order_id"），
     * 由清单静态注册。取得挂单详情后在 onDataSuccessFour 里弹框让用户同意或拒绝。
     */
    public static class DialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mainActivity == null) {
                return;
            }
            pendOrderId = intent.getStringExtra("order_id");
            SharedPreferences preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", preferences.getString("id", ""));
            map.put("token", preferences.getString("token", ""));
            map.put("order_id", pendOrderId);
            newsPresenter.onPendOrderInfo(map);
        }
    }

    /**
     * 挂单审核：review_state 1 同意，-1 拒绝
     */
    private void pendOrderReview(String review_state) {
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getString("id", ""));
        map.put("token", preferences.getString("token", ""));
        map.put("order_id", pendOrderId);
        map.put("review_state", review_state);
        ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
        Observable<ChargebackReviewBean> observable = apiSercice.PendOrderReview(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChargebackReviewBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChargebackReviewBean data) {
                        reviewResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", "挂单审核失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reviewResult(ChargebackReviewBean data) {
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            //刷新订单列表
            Intent intent = new Intent();
            intent.setAction("OrderformFragment");
            sendBroadcast(intent);
        }
    }

    /**
     * 版本更新：下载新安装包并安装
     */
    private void showDownloadDialog(final DownLoadInfoBean.DataBean data) {
        downloadDialog = new DownloadDialog(this, data.getState());
        downloadDialog.setDownloadListener(new DownloadDialog.OnItemClickListener() {
            @Override
            public void onItemClick() {
                final File file = new File(getExternalFilesDir(null), "apk/huaxiu.apk");
                FileDownloader.getImpl().create(data.getUrl())
                        .setPath(file.getAbsolutePath())
                        .setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                if (totalBytes > 0) {
                                    downloadDialog.setProgressValue((int) (soFarBytes * 100L / totalBytes));
                                }
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                downloadDialog.setProgressValue(100);
                                downloadDialog.dismiss();
                                installApk(file);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        }).start();
            }
        });
        downloadDialog.show(this, data.getContent());
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // 7.0以上通过FileProvider授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 退单审核结果（其他页面经 MainActivity.newsPresenter.onChargebackReview 发出）
     */
    @Override
    public void onDataSuccess(ChargebackReviewBean data) {
        reviewResult(data);
    }

    /**
     * 版本信息
     */
    @Override
    public void onDataSuccessTwo(DownLoadInfoBean data) {
        if (data.getCode() == 1 && data.getData().getVersion_code() > BuildConfig.VERSION_CODE) {
            showDownloadDialog(data.getData());
        }
    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    /**
     * 挂单详情：弹框同意或拒绝
     */
    @Override
    public void onDataSuccessFour(PendOrderInfoBean data) {
        if (data.getCode() != 1) {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        myDialog5 = new MyDialog5(MainActivity.this, R.layout.dialog_main_pend_order, new int[]{R.id.pend_tv_canel, R.id.pend_tv_next});
        myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(MyDialog5 dialog, View view) {
                if (view.getId() == R.id.pend_tv_canel) {
                    pendOrderReview("-1");
                } else if (view.getId() == R.id.pend_tv_next) {
                    pendOrderReview("1");
                }
            }
        });
        myDialog5.show();
        TextView pend_tv_content = myDialog5.findViewById(R.id.pend_tv_content);
        pend_tv_content.setText("订单号：" + data.getData().getOrder_number() + "\n" + data.getData().getContent());
    }

    /**
     * 未读消息数
     */
    @Override
    public void onDataSuccessFive(GetUnReadMessageTotalByUserIdBean data) {
        if (data.getCode() == 1 && data.getData().getTotal() > 0) {
            main_tv_num.setVisibility(View.VISIBLE);
            main_tv_num.setText("" + data.getData().getTotal());
        } else {
            main_tv_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "MainActivity,Failed: " + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlaceanorderFragment.onPicked(requestCode, resultCode, data);
    }
}
