/*
 * Shows one service's detail screen with three tabs for ordering, details and reviews, and turns
 * the user's choices into a multipart order request. On each start it reads the login state, user
 * id and token from the "userinfo" preferences and sends a footprint request for the service
 * through the presenter. The submit button reads the time, address, remark, shop and pictures that
 * PlaceanorderFragment and onActivityResult leave in static fields. It confirms through a dialog
 * and, for one service class and id, first asks the server whether the promotion is still open.
 * The code in the order response decides whether to close a set of other screens, open the order
 * details, or send the user back to login, while a receiver registered in initData and removed in
 * onDestroy shows a two-button chargeback review dialog.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nanchen.compresshelper.CompressHelper;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.ParticularsFragment.EvaluateFragment;
import com.altero.huaxiu.view.ParticularsFragment.ParticularsFragment;
import com.altero.huaxiu.view.ParticularsFragment.PlaceanorderFragment;
import com.altero.huaxiu.view.adapter.FragmentOrderListAdapter;
import com.altero.huaxiu.view.bean.ActiveIsActiveBean;
import com.altero.huaxiu.view.bean.MyHistoryAddBean;
import com.altero.huaxiu.view.bean.OrderAddBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;
import com.altero.huaxiu.view.view.MyDialog5;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * The type arguments fix the parameter type of each callback in order, from onDataSuccess through
 * onDataSuccessSis; only the first two callbacks do anything here.
 */
public class ParticularsActivity extends BaseActivity implements IBaseView<Response<OrderAddBean>,MyHistoryAddBean,Object,ActiveIsActiveBean,Object,Object> {

    private ImageView particulars_iv_back;
    private TabLayout particulars_tab;
    private ViewPager particulars_vp;
    private FragmentOrderListAdapter adapter;
    private TextView particulars_tv_next;
    /**
     * Presenter for this screen, rebuilt in every onStart and bound to this activity as its view.
     */
    private NewsPresenter newsPresenter;
    /**
     * Service id from the launching intent; it is sent as service_id in the footprint and order
     * requests and compared with "7" to choose the promotion branch.
     */
    private String id;
    /**
     * Read from preferences in onStart; an empty string when the key is absent.
     */
    private String token;
    private String user_id;
    /**
     * Picked image paths, shared statically with the order fragment's adapter; cleared in
     * initLisenter and replaced in onActivityResult.
     */
    public static ArrayList<String> images = new ArrayList<>();
    /**
     * One File per picked path; at submit time every entry is compressed and attached as a cover[]
     * part.
     */
    public static List<File> files = new ArrayList<>();
    /**
     * Defaults to false when the key is missing, which sends the user to login in onStart.
     */
    private boolean loginstate;

    /**
     * Static reference to the current instance, assigned in initLisenter.
     */
    public static Activity activity;
    /**
     * Confirmation dialog for the latest submit click; it is rebuilt on each click, and the
     * promotion callbacks dismiss whichever instance is stored here when the reply arrives.
     */
    private MyDialog1 myDialog1;
    /**
     * Category id from the intent; together with id it decides whether the promotion check runs.
     */
    private String class_id;
    /**
     * Handles the in-app action registered in initData; the order to review arrives as the content
     * extra.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // The extras are read before the action is checked, so every intent delivered here is
            // expected to carry a Bundle.
            final String content = extras.getString("content");
            if (action.equals("action.view.activity.ParticularsActivity")) {


                // Credentials are read again here rather than taken from the fields, so the review
                // uses whatever is stored when the broadcast arrives.
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");

                myDialog5 = new MyDialog5(ParticularsActivity.this, R.layout.ios_dialog5
                        , new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Both buttons send the same map through MainActivity's shared
                            // presenter and differ only in review_state: -1 for the cancel button
                            // and 1 for the confirm button.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next: //确认
                                HashMap<String, String> map2 = new HashMap<>();
                                map2.put("user_id", user_id);
                                map2.put("token", token);
                                map2.put("order_id", content);
                                map2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map2);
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

    @Override
    public int initLayoutId() {
        return R.layout.activity_particulars;
    }

    @Override
    public void initview() {

        particulars_iv_back = findViewById(R.id.particulars_iv_back);
        particulars_tab = findViewById(R.id.particulars_tab);
        particulars_vp = findViewById(R.id.particulars_vp);
        particulars_tv_next = findViewById(R.id.particulars_tv_next);

    }

    @Override
    public void initData() {

        IntentFilter myIntentFilter = new IntentFilter();

        // Only this one action is matched, and it is the same string that onReceive checks.
        myIntentFilter.addAction("action.view.activity.ParticularsActivity");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Context.RECEIVER_NOT_EXPORTED
            registerReceiver(mRefreshBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the export flag is not required, so the two-argument overload is used;
            // from API 33 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            registerReceiver(mRefreshBroadcastReceiver, myIntentFilter);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new presenter is created and bound on every start, so returning to this screen
        // replaces the earlier one.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        Intent intent = getIntent();
        // Both extras are null if the caller omits them; the later equals calls on class_id and id
        // expect them to be set.
        id = intent.getStringExtra("id");
        class_id = intent.getStringExtra("class_id");

        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE); //私有数据
        user_id = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        // Missing preference values fall back to empty strings and false.
        loginstate = sharedPreferences.getBoolean("loginstate", false);

        // finish() only schedules closing and does not return from this method, so the footprint
        // request below is still sent with whatever credentials were read.
        if (!loginstate){
            Intent intent1 = new Intent(ParticularsActivity.this, LoginActivity.class);
            startActivity(intent1);
            finish();
        }


        // Records a footprint for this service; MyHistoryAddBean, the type logged in
        // onDataSuccessTwo, is the matching reply type.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("service_id", id);
        newsPresenter.onMyHistoryAdd(hashMap);
    }

    @Override
    public void initLisenter() {


        // Static handle for code outside this class.
        activity = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // The lists are static and outlive the activity, so they are emptied here to keep pictures
        // picked on an earlier visit out of this order.
        images.clear();
        files.clear();


        // Page order follows this list (ordering, details, reviews) and must match the three
        // titles passed to the adapter.
        List<Fragment> list = new ArrayList<>();
        list.add(new PlaceanorderFragment());
        list.add(new ParticularsFragment());
        list.add(new EvaluateFragment());

        adapter = new FragmentOrderListAdapter(getSupportFragmentManager(), list, new String[]{"下单", "详情", "评价"});
        particulars_vp.setAdapter(adapter);
        // setupWithViewPager takes the tab titles from the adapter and keeps tabs and pages in
        // step.
        particulars_tab.setupWithViewPager(particulars_vp);
        particulars_tab.setOverScrollMode(View.OVER_SCROLL_NEVER);


        particulars_tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //完成

                // PlaceanorderFragment.time must be non-null here; an empty string means no time
                // has been picked yet.
                if (PlaceanorderFragment.time.equals("")) {
                    Toast.makeText(ParticularsActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The address is one comma-joined string kept by the fragment; null or empty means
                // no address has been chosen.
                if (PlaceanorderFragment.string == null || PlaceanorderFragment.string.equals("")) {
                    Toast.makeText(ParticularsActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }


                //判断活动有没有
                if (PlaceanorderFragment.switchX.equals("1")){
                    // The early promotion check runs only when the switch is "1", class_id is "23"
                    // and id is "7"; in every other case the dialog is shown at once.
                    if (class_id.equals("23")){

                        if (id.equals("7")){
                            //判断优惠卷是否存在
                            HashMap<String, String> hashMap = new HashMap<>();
                            //创建Retrofit对象
                            ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                            // The request carries an empty map and runs asynchronously, so the
                            // confirmation dialog below is built and shown before this reply
                            // arrives.
                            Observable<ActiveIsActiveBean> couPonBeanObservable = apiSercice.ActiveIsActive(hashMap);

                            couPonBeanObservable.subscribeOn(Schedulers.io()) //请求在后台操作
                                    .observeOn(AndroidSchedulers.mainThread())  //请求返回主线程
                                    .subscribe(new Observer<ActiveIsActiveBean>() { //订阅自身的观察者
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(ActiveIsActiveBean couPonBean) {
                                            Log.e("aaa", "保洁详情第一次加载。。。");

                                            // Reads the switch again at reply time instead of
                                            // trusting the value seen when the button was clicked.
                                            if (PlaceanorderFragment.switchX.equals("1")){
                                                // Code 0 reloads the service info through the
                                                // fragment's presenter, shows a message and closes
                                                // the dialog stored in myDialog1; the return only
                                                // leaves onNext.
                                                if (couPonBean.getCode() == 0){
                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                    hashMap.put("id", id);
                                                    PlaceanorderFragment.newsPresenter.onServiceInfo(hashMap);

                                                    Toast.makeText(ParticularsActivity.this, "手慢了哟！请再次点击正常下单吧！", Toast.LENGTH_SHORT).show();
                                                    if (myDialog1 != null){
                                                        myDialog1.dismiss();
                                                    }
                                                    return;
                                                }
                                            }
                                        }

                                        // A failed check is only logged; the dialog is shown
                                        // regardless, because it is built right after the request
                                        // starts.
                                        @Override
                                        public void onError(Throwable e) {
                                            //请求失败
                                            Log.e("aaa", "判断是否参与优惠活动失败：" + e.getMessage());

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        }
                    }
                }

                // A new dialog is created on every click and stored in myDialog1, replacing the
                // reference to any earlier one.
                myDialog1 = new MyDialog1(ParticularsActivity.this, R.layout.ios_dialog3
                        , new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                        switch (view.getId()) {
                            // Only the confirm button is handled; other ids reach the default
                            // branch and do nothing here.
                            case R.id.ios_dialog_next:
                                String remark = PlaceanorderFragment.placeanorder_et_remark.getText().toString().trim();
                                String service_time = PlaceanorderFragment.time;
                                String shop_id = PlaceanorderFragment.shop_id;

                                //地址相关
                                String[] split = PlaceanorderFragment.string.split(",");
                                String address_id = split[0];
                                String address_name = split[1];
                                String address_phone = split[2];
                                String address = split[3];
                                String detail_address = split[4];
                                String address_longitude = split[5];
                                String address_latitude = split[6];


                                // Reads the fragment state again at confirm time, since the
                                // earlier checks ran when the button was clicked.
                                if (!PlaceanorderFragment.string.equals("")) {
                                    if (service_time.equals("")) {
                                        Toast.makeText(ParticularsActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
                                        return;
                                    }


                                    // The earliest allowed time comes from TimeUtils and is parsed
                                    // with the same pattern as the service time; if it lies 60,000
                                    // ms after the chosen slot, the slot is rejected, the label is
                                    // reset and nothing is sent.
                                    long currentTime = TimeUtils.getStringToDate(TimeUtils.getminutenext(), "yyyy-MM-dd HH:mm");
                                    // A service_time that does not match the pattern is turned
                                    // into the time of parsing by getStringToDate.
                                    long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");

                                    if (currentTime > stringToDate) {
                                        PlaceanorderFragment.placeanorder_tv_time.setText("请选择");
                                        Toast.makeText(ParticularsActivity.this, "时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                                        return;
                                    }


                                    //判断是否有参与优惠活动
                                    if (class_id.equals("23")) {//保洁
                                        // For class "23" and service "7", this branch handles the
                                        // submit itself and returns, so the general builder below
                                        // runs only for other services.
                                        if (id.equals("7")) {

                                            //判断活动开关是否开启
                                            if (PlaceanorderFragment.switchX.equals("1")){

                                                //判断优惠卷是否存在
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                //创建Retrofit对象
                                                ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                // Same empty-map check as on the click, but here its
                                                // reply decides whether the order is sent at all.
                                                Observable<ActiveIsActiveBean> couPonBeanObservable = apiSercice.ActiveIsActive(hashMap);

                                                couPonBeanObservable.subscribeOn(Schedulers.io()) //请求在后台操作
                                                        .observeOn(AndroidSchedulers.mainThread())  //请求返回主线程
                                                        .subscribe(new Observer<ActiveIsActiveBean>() { //订阅自身的观察者
                                                            @Override
                                                            public void onSubscribe(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onNext(ActiveIsActiveBean couPonBean) {
                                                                Log.e("aaa", "保洁详情第二次加载。。。");

                                                                // Code 0 reloads the service info, closes the dialog
                                                                // and sends nothing; any other code builds and
                                                                // submits the order.
                                                                if (couPonBean.getCode() == 0){
                                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                                    hashMap.put("id", id);
                                                                    PlaceanorderFragment.newsPresenter.onServiceInfo(hashMap);

                                                                    if (myDialog1 != null){
                                                                        myDialog1.dismiss();
                                                                    }

                                                                    Toast.makeText(ParticularsActivity.this, "手慢了哟！请再次点击正常下单吧！", Toast.LENGTH_SHORT).show();
                                                                    return;
                                                                }else {
                                                                    // Form body: credentials first, then one cover[]
                                                                    // part per picked file, then service, address, time,
                                                                    // remark and an optional shop_id; keep this field
                                                                    // list in step with the two other builders in this
                                                                    // handler.
                                                                    MultipartBody.Builder builder = new MultipartBody.Builder();
                                                                    builder.setType(MultipartBody.FORM);
                                                                    builder.addFormDataPart("user_id", user_id);
                                                                    builder.addFormDataPart("token", token);

                                                                    //上传图片
                                                                    if (files != null) {
                                                                        // Each file is recompressed to JPEG at quality 80,
                                                                        // within 720 by 960 pixels, into the public Pictures
                                                                        // directory, and the compressed copy is uploaded
                                                                        // under the original file's name.
                                                                        for (File file : files) {
                                                                            //需要压缩文件
                                                                            File newFile = new CompressHelper.Builder(ParticularsActivity.this)
                                                                                    .setMaxWidth(720)
                                                                                    .setMaxHeight(960)
                                                                                    .setQuality(80)
                                                                                    .setFileName(file.getName()) // 设置你需要修改的文件名
                                                                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                                                            Environment.DIRECTORY_PICTURES).getAbsolutePath()) // 设置压缩文件存储路径
                                                                                    .build()
                                                                                    .compressToFile(file); // 传入要压缩的图片

                                                                            Log.e("aaa", "newFile.length(): " + newFile.length());
                                                                            // create RequestBody instance from file
                                                                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), newFile);
                                                                            // Every image uses the same cover[] field name, one
                                                                            // part per file, in the order of the files list.
                                                                            builder.addFormDataPart("cover[]", file.getName(), requestFile);
                                                                        }
                                                                    }

                                                                    builder.addFormDataPart("service_id", id);
                                                                    builder.addFormDataPart("address_id", address_id); //地址id
                                                                    builder.addFormDataPart("contact_name", address_name); //联系人
                                                                    builder.addFormDataPart("phone", address_phone); //电话
                                                                    // Street address and detail address are joined with
                                                                    // no separator.
                                                                    builder.addFormDataPart("address", address + detail_address); //地址
                                                                    builder.addFormDataPart("longitude", address_longitude); //经度
                                                                    builder.addFormDataPart("latitude", address_latitude); //纬度

                                                                    builder.addFormDataPart("service_time", service_time);
                                                                    builder.addFormDataPart("remark", remark);

                                                                    // shop_id is left out only when it is null; an empty
                                                                    // string is still sent.
                                                                    if (shop_id != null) {
                                                                        builder.addFormDataPart("shop_id", shop_id);
                                                                    }

                                                                    MultipartBody build = builder.build();
                                                                    // Sending is handed to the presenter, and this
                                                                    // callback does not wait for the result.
                                                                    newsPresenter.onOrderSubmit(build);
                                                                }
                                                            }

                                                            // On a failed check the order is not submitted; only
                                                            // the error message is logged.
                                                            @Override
                                                            public void onError(Throwable e) {
                                                                //请求失败
                                                                Log.e("aaa", "判断是否参与优惠活动失败：" + e.getMessage());

                                                            }

                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                            }else {
                                                // With the promotion switch off, the order is sent
                                                // directly without asking the server.
                                                MultipartBody.Builder builder = new MultipartBody.Builder();
                                                builder.setType(MultipartBody.FORM);
                                                builder.addFormDataPart("user_id", user_id);
                                                builder.addFormDataPart("token", token);

                                                //上传图片
                                                if (files != null) {
                                                    for (File file : files) {
                                                        //需要压缩文件
                                                        File newFile = new CompressHelper.Builder(ParticularsActivity.this)
                                                                .setMaxWidth(720)
                                                                .setMaxHeight(960)
                                                                .setQuality(80)
                                                                .setFileName(file.getName()) // 设置你需要修改的文件名
                                                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                                        Environment.DIRECTORY_PICTURES).getAbsolutePath()) // 设置压缩文件存储路径
                                                                .build()
                                                                .compressToFile(file); // 传入要压缩的图片

                                                        Log.e("aaa", "newFile.length(): " + newFile.length());
                                                        // create RequestBody instance from file
                                                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), newFile);
                                                        builder.addFormDataPart("cover[]", file.getName(), requestFile);
                                                    }
                                                }

                                                builder.addFormDataPart("service_id", id);
                                                builder.addFormDataPart("address_id", address_id); //地址id
                                                builder.addFormDataPart("contact_name", address_name); //联系人
                                                builder.addFormDataPart("phone", address_phone); //电话
                                                builder.addFormDataPart("address", address + detail_address); //地址
                                                builder.addFormDataPart("longitude", address_longitude); //经度
                                                builder.addFormDataPart("latitude", address_latitude); //纬度

                                                builder.addFormDataPart("service_time", service_time);
                                                builder.addFormDataPart("remark", remark);

                                                if (shop_id != null) {
                                                    builder.addFormDataPart("shop_id", shop_id);
                                                }

                                                MultipartBody build = builder.build();
                                                newsPresenter.onOrderSubmit(build);
                                            }


                                            // Returns so that the general submission below is not
                                            // sent again for this service.
                                            return;
                                        }
                                    }




                                    // General path for all other services: the same form with no
                                    // promotion check.
                                    MultipartBody.Builder builder = new MultipartBody.Builder();
                                    builder.setType(MultipartBody.FORM);
                                    builder.addFormDataPart("user_id", user_id);
                                    builder.addFormDataPart("token", token);

                                    //上传图片
                                    if (files != null) {
                                        for (File file : files) {
                                            //需要压缩文件
                                            File newFile = new CompressHelper.Builder(ParticularsActivity.this)
                                                    .setMaxWidth(720)
                                                    .setMaxHeight(960)
                                                    .setQuality(80)
                                                    .setFileName(file.getName()) // 设置你需要修改的文件名
                                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                            Environment.DIRECTORY_PICTURES).getAbsolutePath()) // 设置压缩文件存储路径
                                                    .build()
                                                    .compressToFile(file); // 传入要压缩的图片

                                            Log.e("aaa", "newFile.length(): " + newFile.length());
                                            // create RequestBody instance from file
                                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), newFile);
                                            builder.addFormDataPart("cover[]", file.getName(), requestFile);
                                        }
                                    }

                                    builder.addFormDataPart("service_id", id);
                                    builder.addFormDataPart("address_id", address_id); //地址id
                                    builder.addFormDataPart("contact_name", address_name); //联系人
                                    builder.addFormDataPart("phone", address_phone); //电话
                                    builder.addFormDataPart("address", address + detail_address); //地址
                                    builder.addFormDataPart("longitude", address_longitude); //经度
                                    builder.addFormDataPart("latitude", address_latitude); //纬度
                                    builder.addFormDataPart("service_time", service_time);
                                    builder.addFormDataPart("remark", remark);

                                    if (shop_id != null) {
                                        builder.addFormDataPart("shop_id", shop_id);
                                    }

                                    MultipartBody build = builder.build();
                                    // Any reply is handled by the presenter's view callbacks
                                    // rather than in this handler.
                                    newsPresenter.onOrderSubmit(build);


                                } else {
                                    // Reached only when the address string is empty at confirm
                                    // time.
                                    Toast.makeText(ParticularsActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });
                myDialog1.show();

            }
        });

        particulars_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes only this screen; the static image lists are kept until the next
                // initLisenter clears them.
                finish();

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any OK result with data replaces files with a fresh list, and only request code 2 then
        // fills it, so an OK result for another code leaves no pictures to upload.
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("aaa", "55555");
        if (resultCode == Activity.RESULT_OK && null != data) {
            Log.e("aaa", "111");
                files = new ArrayList<>();
                if (requestCode == 2){
                    files.clear();
                    // The returned path list becomes the shared images list and is shown through
                    // the fragment's adapter, then one File is built per path in the same order.
                    images = data.getStringArrayListExtra("select_result");
                    PlaceanorderFragment.adapter.refresh(images);
                    for (int i = 0; i < images.size(); i++) {
                        files.add(new File(images.get(i)));
                    }
                }
        }
    }

    @Override
    public void onDataSuccess(Response<OrderAddBean> data) {
        Log.e("sss", "订单号: " + data.body().getData());
        Log.e("sss", "Msg: " + data.body().getMsg());
        Log.e("sss", "Code: " + data.body().getCode());
        Toast.makeText(this, "" + data.body().getMsg(), Toast.LENGTH_SHORT).show();
        // Code 1 closes this screen and every listed screen whose static handle is set, selects
        // MainActivity's rb3 and opens the order details with the returned data as its id.
        if (data.body().getCode() == 1) {
            finish();
            if (ListByClassActivity.activity != null) {
                ListByClassActivity.activity.finish();
            }
            if (ShumaWeixiuActivity.activity != null) {
                ShumaWeixiuActivity.activity.finish();
            }
            if (CaseListWebActivity.activity != null) {

                CaseListWebActivity.activity.finish();
            }
            if (TheorderdetailsActivity.activity != null) {

                TheorderdetailsActivity.activity.finish();
            }
            if (RementuijianActivity.activity != null) {
                RementuijianActivity.activity.finish();
            }
            if (MyCollectionActivity.activity != null) {
                MyCollectionActivity.activity.finish();
            }
            if (MyHistoryActivity.activity != null) {
                MyHistoryActivity.activity.finish();
            }
            if (MyOrderListActivity.activity != null) {
                MyOrderListActivity.activity.finish();
            }
            // SearchActivity is finished together with SearchResultActivity, so its handle is
            // expected to be set whenever the result screen's handle is.
            if (SearchResultActivity.activity != null) {
                SearchResultActivity.activity.finish();
                SearchActivity.activity.finish();
            }


            // Selects MainActivity's rb3 button while the details screen opens on top.
            MainActivity.rb3.setChecked(true);

            // Any earlier details screen was finished above, so this starts a fresh one for the
            // new order.
            Intent intent = new Intent(ParticularsActivity.this, TheorderdetailsActivity.class);
            intent.putExtra("id", data.body().getData());
            startActivity(intent);

        } else if (data.body().getCode() == -1) {
            //清除token和userid
            SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE); //私有数据
            // Code -1 clears every key in the userinfo preferences, not only the token and id,
            // then opens login; this screen itself is not finished.
            SharedPreferences.Editor edit = sharedPreferences.edit();//获取编辑器
            edit.clear();
            edit.commit();//提交修改
            Intent intent = new Intent(ParticularsActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        } else if (data.body().getCode() == 3024) {

            // Code 3024 closes the same screens and selects the same tab as code 1, but opens no
            // details screen.
            finish();
            if (ListByClassActivity.activity != null) {
                ListByClassActivity.activity.finish();
            }
            if (ShumaWeixiuActivity.activity != null) {
                ShumaWeixiuActivity.activity.finish();
            }
            if (CaseListWebActivity.activity != null) {

                CaseListWebActivity.activity.finish();
            }
            if (TheorderdetailsActivity.activity != null) {

                TheorderdetailsActivity.activity.finish();
            }
            if (RementuijianActivity.activity != null) {
                RementuijianActivity.activity.finish();
            }
            if (MyCollectionActivity.activity != null) {
                MyCollectionActivity.activity.finish();
            }
            if (MyHistoryActivity.activity != null) {
                MyHistoryActivity.activity.finish();
            }
            if (MyOrderListActivity.activity != null) {
                MyOrderListActivity.activity.finish();
            }
            if (SearchResultActivity.activity != null) {
                SearchResultActivity.activity.finish();
                SearchActivity.activity.finish();
            }


            MainActivity.rb3.setChecked(true);


        }
    }

    @Override
    public void onDataSuccessTwo(MyHistoryAddBean data) {
        // Only logs the footprint result.
        Log.e("aaa", "添加足迹记录" + data.getMsg());
    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(ActiveIsActiveBean data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Failures are only logged, and no message is shown to the user.
        Log.e("aaa", "下单失败：" + msg);
    }

    /**
     * 获取当前时间戳
     *
     * @return 毫秒为单位的时间戳
     */
    public static long getTimestamp() {
        // Milliseconds since the epoch, taken from the system clock.
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * Parses dateString with pattern in the default time zone and returns epoch milliseconds; if
     * parsing fails, the stack trace is printed and the time of the call is returned, so a
     * malformed string counts as now. With "yyyy-MM-dd HH:mm" the seconds are zero, so two values
     * one minute apart differ by 60,000.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData; unregistering a receiver that was never
        // registered throws, so the two calls must stay together.
        super.onDestroy();
        //注销广播
        unregisterReceiver(mRefreshBroadcastReceiver);

    }
}
