/*
 * Collects a complaint tied to the order id passed in the launch intent and submits it as a
 * multipart form through NewsPresenter.onComplainAdd. initData reads the saved user fields from
 * the "userinfo" preferences and prefills the name and phone boxes. The radio group sets type_id,
 * and the image area opens a photo picker whose result in onActivityResult fills images and files.
 * The submit button reads those fields and adds image parts only when files is non-null, and
 * onDataSuccess or onFailed re-enables the button. A receiver registered in initData and removed
 * in onDestroy also shows a two-button dialog that reports a review decision for an order id
 * received by broadcast.
 */
package com.altero.huaxiu.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

public class ComplainActivity extends BaseActivity implements IBaseView<Response<FeedbackBean>,Object,Object,Object,Object,Object> {


    private ImageView feedback_iv_back;
    private RadioButton feedback_rb;
    private RadioButton feedback_rb2;
    private RadioButton feedback_rb3;
    private RadioButton feedback_rb4;
    private RadioGroup feedback_rg;
    private EditText feedback_et_content;
    private RecyclerView feedback_rv_image;
    private RelativeLayout placeanorder_rl_image;
    /**
     * Request code for the photo picker; onActivityResult acts only on this code, while the
     * permission request uses 0.
     */
    private static final int LIMIT_CODE = 2;
    /**
     * Checked by lacksPermissions before the picker opens, and requested with code 0 when any
     * entry is denied.
     */
    public static String[] permissionsREAD = {Manifest.permission.CAMERA};
    private NewsPresenter newsPresenter;
    /**
     * Starts empty, so a submit before any radio button is checked sends an empty type.
     */
    private String type_id = "";
    private String type;
    private String user_id;
    private String token;
    private EditText feedback_et_name;
    private EditText feedback_et_phone;
    private Button feedback_bt_next;
    /**
     * Null until the picker first returns a result; the submit handler uses that null to choose
     * the form without image parts.
     */
    private List<File> files;
    private CeshiAdapter adapter;
    private String id;
    /**
     * Paths last returned by the picker, passed back through setSelected so the picker reopens
     * with them already chosen; null on the first open.
     */
    private ArrayList<String> images;
    private String nick;
    private String phone;

    /**
     * Handles the in-app "action.view.activity.ComplainActivity" broadcast, whose "content" extra
     * carries the order id that the review dialog reports on.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle b = intent.getExtras();
            final String content = b.getString("content");

            if (action.equals("action.view.activity.ComplainActivity")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                // These locals shadow the fields and are read again at broadcast time, so the
                // dialog sends whatever is saved in preferences when it appears.
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");


                // Each broadcast builds and shows a new dialog in the myDialog5 field; the two ids
                // are the buttons whose clicks reach the listener below.
                myDialog5 = new MyDialog5(ComplainActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Cancel reports review_state "-1" and confirm reports "1"; both
                            // otherwise send the same user_id, token and order_id through
                            // MainActivity's static presenter, not this screen's own.
                            case R.id.ios_dialog_canel:
                                // 取消操作
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                // 确认操作
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id",user_id);
                                hashMap2.put("token",token);
                                hashMap2.put("order_id",content);
                                hashMap2.put("review_state","1");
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


    @Override
    public int initLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void initview() {
        feedback_iv_back = findViewById(R.id.feedback_iv_back);
        feedback_rb = findViewById(R.id.feedback_rb);
        feedback_rb2 = findViewById(R.id.feedback_rb2);
        feedback_rb3 = findViewById(R.id.feedback_rb3);
        feedback_rb4 = findViewById(R.id.feedback_rb4);
        feedback_rg = findViewById(R.id.feedback_rg);
        feedback_et_content = findViewById(R.id.feedback_et_content);
        feedback_rv_image = findViewById(R.id.feedback_rv_image);
        placeanorder_rl_image = findViewById(R.id.placeanorder_rl_image);
        feedback_et_name = findViewById(R.id.feedback_et_name);
        feedback_et_phone = findViewById(R.id.feedback_et_phone);
        feedback_bt_next = findViewById(R.id.feedback_bt_next);

    }

    @Override
    public void initData() {

        IntentFilter iF = new IntentFilter();
        iF.addAction("action.view.activity.ComplainActivity");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the matching
        // unregisterReceiver call is in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, iF, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Hands this activity, as an IBaseView, to the presenter before any request is made.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
         // Missing keys fall back to an empty string, so with no saved login the form is sent with
         // empty user_id and token.
         user_id = sharedPreferences.getString("id", "");
         token = sharedPreferences.getString("token", "");
         nick = sharedPreferences.getString("nick", "");
         phone = sharedPreferences.getString("phone", "");
        // Writes into views looked up in initview, so initview must run before this method.
        if(nick!=null){
            feedback_et_name.setText(nick);
        }
        if(phone!=null){
            feedback_et_phone.setText(phone);
        }


        // Horizontal strip of selected thumbnails; vertical scrolling is turned off so the strip
        // only moves sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        feedback_rv_image.setOverScrollMode(View.OVER_SCROLL_NEVER);
        feedback_rv_image.setLayoutManager(linearLayoutManager);
        adapter = new CeshiAdapter(this);

        feedback_rv_image.setAdapter(adapter);

    }

    @Override
    public void initLisenter() {
        // The permission check runs on every press, so after the user grants the camera the next
        // press opens the picker.
        placeanorder_rl_image.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {

                //判断是否拥有照相权限，如果判断为true，表示没有相应的权限。
                if (lacksPermissions(ComplainActivity.this, permissionsREAD)) {
                    ActivityCompat.requestPermissions(ComplainActivity.this, permissionsREAD, 0);
                } else {
                    // Allows up to three images; the result comes back to onActivityResult under
                    // LIMIT_CODE.
                    PhotoSelector.builder()
                            .setShowCamera(true)  //是否显示拍照
                            .setMaxSelectCount(3) //最大选择图片的数量
                            .setSelected(images) //当前已选中的图片地址集合
                            .setGridColumnCount(3) //列表显示的列数
                            .setMaterialDesign(true) //是否设置质感设计
                            .setToolBarColor(ContextCompat.getColor(ComplainActivity.this, R.color.colorAccent))     //设置toolBar的颜色值
                            .setBottomBarColor(ContextCompat.getColor(ComplainActivity.this, R.color.colorAccent)) //设置底部选择栏的颜色值
                            .setStatusBarColor(ContextCompat.getColor(ComplainActivity.this, R.color.colorAccent)) //设置状态栏的颜色值
                            .start(ComplainActivity.this, LIMIT_CODE); //启动图片选择器，并添加请求码
                }
            }
        });

        feedback_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        feedback_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only type_id ("1" to "4") is sent, as the "type" field. Until a button is
                // checked it keeps its previous value, empty at first.
                switch (checkedId) {
                    // 判断单选按钮点击事件
                    case R.id.feedback_rb:
                        type_id = "1";
                        type = "功能异常";
                        break;
                    case R.id.feedback_rb2:

                        type_id = "2";
                        type = "体验问题";
                        break;
                    case R.id.feedback_rb3:

                        type_id = "3";
                        type = "新功能建议";
                        break;
                    case R.id.feedback_rb4:

                        type_id = "4";
                        type = "其他";
                        break;

                    default:
                        break;
                }
            }
        });


        feedback_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so whitespace-only input is sent as an empty
                // string.
                final String content = feedback_et_content.getText().toString().trim();
                final String phone = feedback_et_phone.getText().toString().trim();
                final String name = feedback_et_name.getText().toString().trim();

                // Any picker result leaves files non-null, even as an empty list, which still
                // takes this branch and simply adds no image parts.
                if (files != null) {

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);

                    for (File file : files) {
                        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                        // Every image shares the "cover[]" field name, one part per file: choosing
                        // two images yields two cover[] parts. Each is labelled image/jpg whatever
                        // its actual format.
                        builder.addFormDataPart("cover[]", file.getName(), body);
                    }
                    builder.addFormDataPart("user_id", user_id);
                    builder.addFormDataPart("token", token);
                    builder.addFormDataPart("type", type_id);
                    builder.addFormDataPart("order_id", id);
                    builder.addFormDataPart("content", content);
                    builder.addFormDataPart("contact_name", name);
                    builder.addFormDataPart("phone", phone);

                    MultipartBody requestBody = builder.build();
                    newsPresenter.onComplainAdd(requestBody);
                    // Disabled once the request is handed off to stop repeat submits;
                    // onDataSuccess and onFailed turn it back on.
                    feedback_bt_next.setEnabled(false);


                } else {
                    // Same text fields in the same order as the branch above, without images; this
                    // branch leaves the button enabled.
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("user_id", user_id);
                    builder.addFormDataPart("token", token);
                    builder.addFormDataPart("type", type_id);
                    builder.addFormDataPart("order_id", id);
                    builder.addFormDataPart("content", content);
                    builder.addFormDataPart("contact_name", name);
                    builder.addFormDataPart("phone", phone);

                    MultipartBody requestBody = builder.build();
                    newsPresenter.onComplainAdd(requestBody);
                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves files and images as they were.
        if (resultCode == RESULT_OK && data != null) {
            Log.e("aaa", "111");
            // Replaced on any OK result, so a result under another request code leaves an empty
            // list in place of the old selection.
            files = new ArrayList<File>();
            switch (requestCode) {
                case LIMIT_CODE:
                    //返回选择到的图片地址集合
                    files.clear();
                    // The picker returns the whole selection, not only new picks, so the adapter
                    // and files are rebuilt from it; three paths give three File objects.
                    images = data.getStringArrayListExtra("select_result");
                    adapter.refresh(images);
                    for (int i = 0; i < images.size(); i++) {

                        files.add(new File(images.get(i)));

                    }

                    break;
                default:
                    break;
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made with code 0 is checked; the first denied entry shows the settings
        // dialog once and stops the loop.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showPermissions();
                    return;
                }
            }
        }
    }

    @Override
    public void onDataSuccess(Response<FeedbackBean> data) {

        // Re-enabled whatever the server code, so a rejected submission can be sent again.
        feedback_bt_next.setEnabled(true);
        Toast.makeText(this, data.body().getMsg(), Toast.LENGTH_SHORT).show();
        // Code 1 closes the screen. Code -1 wipes all of "userinfo", including user_id and token,
        // with a synchronous commit before opening LoginActivity, and this screen stays on the
        // back stack. Any other code only shows the message.
        if (data.body().getCode() == 1) {
            finish();
        }else if(data.body().getCode() == -1){
            SharedPreferences stickybroadcast = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = stickybroadcast.edit();
            edit.clear();
            edit.commit();

            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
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
        // A failure keeps the form filled in so the user can retry.
        feedback_bt_next.setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    //    判断是否每个权限
    public static boolean lacksPermissions(Context mContexts, String[] permissionsREAD) {
        // Returns true at the first denied permission; an empty array returns false.
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * checkSelfPermission yields either granted or denied, so this is true exactly when the
     * permission is not granted.
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * After a denied camera request, offers a button that opens this app's system settings page
     * and a button that only dismisses.
     */
    private void showPermissions() {
//        创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
//        获取对话框布局
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_permissions, null);
//        设置对话框布局
        dialog.show();
        // Set after show so the custom layout replaces the content the AlertDialog installs when
        // it is first shown.
        dialog.setContentView(v);

        Button btn_add = v.findViewById(R.id.btn_add);
        Button btn_diss = v.findViewById(R.id.btn_diss);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens the app details screen for this package; NEW_TASK, NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that settings page out of this task and out of the
                // recents list.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);

            }
        });
        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
