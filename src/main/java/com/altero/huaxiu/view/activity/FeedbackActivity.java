/*
 * Collects a feedback submission (a category from four radio buttons, free text, a contact number
 * and up to three photos) and posts it as one multipart form through NewsPresenter. initview binds
 * the views and initData registers a broadcast receiver. initLisenter creates the presenter, reads
 * user_id and token from the "userinfo" preferences and wires every click handler, so the
 * presenter and credentials exist only after it runs. Photo paths flow from the PhotoSelector
 * screen through onActivityResult into both the thumbnail adapter and the files list that the
 * submit handler uploads. Replies return through onDataSuccess or onFailed, both of which
 * re-enable the submit button that the submit handler disables.
 */
package com.altero.huaxiu.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.winfo.photoselector.PhotoSelector;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.CeshiAdapter;
import com.altero.huaxiu.view.bean.FeedbackBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Only the first IBaseView slot is typed: the presenter's feedback reply arrives in onDataSuccess,
 * and the other five callbacks are left empty.
 */
public class FeedbackActivity extends BaseActivity implements IBaseView<Response<FeedbackBean>, Object, Object, Object, Object, Object> {

    private ImageView feedback_iv_back;
    private RadioButton feedback_rb;
    private RadioButton feedback_rb2;
    private RadioButton feedback_rb3;
    private RadioButton feedback_rb4;
    private RadioGroup feedback_rg;
    private RecyclerView feedback_rv_image;
    private RelativeLayout placeanorder_rl_image;
    private EditText feedback_et_content;
    private EditText feedback_et_phone;
    private Button feedback_bt_next;
    private NewsPresenter newsPresenter;
    private String user_id;
    private String token;
    /**
     * Category label and numeric code sent with the feedback; both stay empty strings until a
     * radio button is checked, and are posted as empty form values if none ever is.
     */
    private String type = "";
    private String type_id = "";
    /**
     * Paths from the last PhotoSelector result, handed back to the selector as its preselection so
     * reopening it shows the earlier picks as selected.
     */
    private ArrayList<String> images;
    /**
     * Files built from images; null until the first accepted activity result, which is what the
     * submit handler tests to choose between a text-only form and one carrying images.
     */
    private List<File> files;
    /**
     * Request code for the photo selector, equal to 2, matched in onActivityResult.
     */
    private static final int LIMIT_CODE = 1 << 1;
    private CeshiAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initview() {
        feedback_iv_back = findViewById(R.id.feedback_iv_back);
        feedback_rb = findViewById(R.id.feedback_rb);
        feedback_rb2 = findViewById(R.id.feedback_rb2);
        feedback_rb3 = findViewById(R.id.feedback_rb3);
        feedback_rb4 = findViewById(R.id.feedback_rb4);
        feedback_rg = findViewById(R.id.feedback_rg);
        feedback_rv_image = findViewById(R.id.feedback_rv_image);
        placeanorder_rl_image = findViewById(R.id.placeanorder_rl_image);
        feedback_et_content = findViewById(R.id.feedback_et_content);
        feedback_et_phone = findViewById(R.id.feedback_et_phone);
        feedback_bt_next = findViewById(R.id.feedback_bt_next);
    }

    @Override
    public void initData() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.FeedbackActivity");
        // Registered as not exported, so other apps cannot deliver to it; onDestroy unregisters it
        // unconditionally, so this registration must always run first.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        intent.getStringExtra("id");
        // Missing entries fall back to empty strings, which are then posted as they are.
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        // Horizontal strip of thumbnails; vertical scrolling is switched off so the strip can only
        // move sideways.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        feedback_rv_image.setOverScrollMode(View.OVER_SCROLL_NEVER);
        feedback_rv_image.setLayoutManager(manager);
        adapter = new CeshiAdapter(this);
        feedback_rv_image.setAdapter(adapter);
        placeanorder_rl_image.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Without camera permission the tap only requests it under request code 0; the
                // selector is not opened afterwards, so the user must tap again once permission is
                // granted.
                if (lacksPermissions(FeedbackActivity.this, permissionsREAD)) {
                    ActivityCompat.requestPermissions(FeedbackActivity.this, permissionsREAD, 0);
                } else {
                    // Opens the selector with at most 3 picks, a camera entry and the current
                    // images preselected; its result comes back to onActivityResult under
                    // LIMIT_CODE.
                    PhotoSelector.builder()
                            .setShowCamera(true)
                            .setMaxSelectCount(3)
                            .setSelected(images)
                            .setGridColumnCount(3)
                            .setMaterialDesign(true)
                            .setToolBarColor(ContextCompat.getColor(FeedbackActivity.this, R.color.colorAccent))
                            .setBottomBarColor(ContextCompat.getColor(FeedbackActivity.this, R.color.colorAccent))
                            .setStatusBarColor(ContextCompat.getColor(FeedbackActivity.this, R.color.colorAccent))
                            .start(FeedbackActivity.this, LIMIT_CODE);
                }
            }
        });
        feedback_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        feedback_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case stores the code and label for one category and paints the checked
                // button white and the other three black, so one button is highlighted at a time;
                // e.g. checking feedback_rb3 sets type_id to "3".
                switch (i) {
                    case R.id.feedback_rb:
                        type_id = "1";
                        type = "功能异常";
                        feedback_rb.setTextColor(Color.WHITE);
                        feedback_rb2.setTextColor(Color.BLACK);
                        feedback_rb3.setTextColor(Color.BLACK);
                        feedback_rb4.setTextColor(Color.BLACK);
                        break;
                    case R.id.feedback_rb2:
                        type_id = "2";
                        type = "体验问题";
                        feedback_rb.setTextColor(Color.BLACK);
                        feedback_rb2.setTextColor(Color.WHITE);
                        feedback_rb3.setTextColor(Color.BLACK);
                        feedback_rb4.setTextColor(Color.BLACK);
                        break;
                    case R.id.feedback_rb3:
                        type_id = "3";
                        type = "新功能建议";
                        feedback_rb.setTextColor(Color.BLACK);
                        feedback_rb2.setTextColor(Color.BLACK);
                        feedback_rb3.setTextColor(Color.WHITE);
                        feedback_rb4.setTextColor(Color.BLACK);
                        break;
                    case R.id.feedback_rb4:
                        type_id = "4";
                        type = "其他";
                        feedback_rb.setTextColor(Color.BLACK);
                        feedback_rb2.setTextColor(Color.BLACK);
                        feedback_rb3.setTextColor(Color.BLACK);
                        feedback_rb4.setTextColor(Color.WHITE);
                        break;
                }
            }
        });
        feedback_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = feedback_et_content.getText().toString().trim();
                String phone = feedback_et_phone.getText().toString().trim();
                // files is null only when no selector result has been accepted yet; then the form
                // carries just the six text fields.
                if (files == null) {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("user_id",user_id);
                    builder.addFormDataPart("token",token);
                    builder.addFormDataPart("type_id",type_id);
                    builder.addFormDataPart("type",type);
                    builder.addFormDataPart("content",content);
                    builder.addFormDataPart("contact",phone);
                    MultipartBody multipartBody = builder.build();
                    newsPresenter.onFeedback(multipartBody);
                    // Disabled so a second tap cannot send a duplicate while the request is
                    // pending; onDataSuccess and onFailed enable it again.
                    feedback_bt_next.setEnabled(false);
                } else {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    // Once any result has been accepted, files is non-null even if it is empty, in
                    // which case this loop adds no parts and the form matches the text-only
                    // branch.
                    for (File file : files) {
                        /**命名规则就是把图片文件名拼接在File参数上**/
                        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                        // Every image uses the same part name "cover[]" and keeps its own file
                        // name, so two picks yield two cover[] parts followed by the text fields.
                        builder.addFormDataPart("cover[]", file.getName(), body);
                    }
                    builder.addFormDataPart("user_id",user_id);
                    builder.addFormDataPart("token",token);
                    builder.addFormDataPart("type_id",type_id);
                    builder.addFormDataPart("type",type);
                    builder.addFormDataPart("content",content);
                    builder.addFormDataPart("contact",phone);
                    MultipartBody multipartBody = builder.build();
                    newsPresenter.onFeedback(multipartBody);
                    feedback_bt_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data leave images and files untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Log.e("aaa", "111");
        // A fresh list is created on every accepted result before the request code is checked, so
        // from here on files is never null again.
        files = new ArrayList<File>();
        switch (requestCode) {

            case LIMIT_CODE:
                files.clear();
                images = data.getStringArrayListExtra("select_result");
                // The same path list feeds the thumbnail adapter and, below, the upload files,
                // keeping preview and upload in step; picking 2 photos gives 2 thumbnails and 2
                // files.
                adapter.refresh(images);
                for (int i= 0;i<images.size();i++) {
                    files.add(new File(images.get(i)));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, from the photo tap, is handled; the first denied entry opens the
        // settings prompt and stops the scan.
        if (requestCode == 0) {
            for (int i = 0; i<permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showPermissions();
                    return;
                }
            }
        }
    }

    //获取拍照权限
    public static String[] permissionsREAD = new String[]{Manifest.permission.CAMERA};

    //获取拍照权限
    public static boolean lacksPermissions(Context mContexts, String[] permissionsREAD) {
        // Returns true as soon as any listed permission is denied, and false when all are granted
        // or the array is empty.
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Offers a choice between opening this app's system settings page, where the denied permission
     * can be granted, and simply dismissing.
     */
    private void showPermissions() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_permissions, null);
        dialog.show();
        dialog.setContentView(v);
        Button btn_add = v.findViewById(R.id.btn_add);
        Button btn_diss = v.findViewById(R.id.btn_diss);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI points the settings page at this app's own details screen.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });

        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDataSuccess(Response<FeedbackBean> data) {
        feedback_bt_next.setEnabled(true);
        Toast.makeText(this,data.body().getMsg(),Toast.LENGTH_SHORT).show();
        if (data.body().getCode() == 1) {
            finish();
        }else if (data.body().getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            // clear followed by commit removes every stored entry, id and token included,
            // synchronously before LoginActivity is started.
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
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
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Re-enables submit so the user can retry after a failed request, showing the failure
        // message.
        feedback_bt_next.setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**退单审核弹窗*/
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        // Reacts to the action registered in initData: shows a two-button dialog for the order id
        // carried in the "content" extra and posts a review decision for it through MainActivity's
        // static presenter, "-1" for ios_dialog_canel and "1" for ios_dialog_next.
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.FeedbackActivity")) {
                // Credentials are re-read at receive time instead of using the fields loaded in
                // initLisenter.
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                // myDialog5 is reassigned on every matching broadcast, so it always refers to the
                // newest dialog.
                myDialog5 = new MyDialog5(FeedbackActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id",user_id);
                                hashMap2.put("token",token);
                                hashMap2.put("order_id",content);
                                hashMap2.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

}
