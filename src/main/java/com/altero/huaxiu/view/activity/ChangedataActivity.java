/*
 * Lets the signed-in user edit their profile: nickname, gender and an optional cropped avatar.
 * Values are read from and written back to the "userinfo" preferences. onStart fills the views
 * from those preferences each time the screen becomes visible, and the submit button builds a
 * multipart form for NewsPresenter, whose reply arrives in onDataSuccess. Code 1 updates the
 * preferences, posts the new avatar Uri on EventBus, broadcasts "MyFragment" and closes; code -1
 * clears the stored session and opens login. A receiver registered in initData and released in
 * onDestroy shows a two-button dialog that sends a chargeback review through MainActivity's
 * presenter.
 */
package com.altero.huaxiu.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.winfo.photoselector.PhotoSelector;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.ChangedataBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 修改个人资料页面
 */
public class ChangedataActivity extends BaseActivity implements IBaseView<Response<ChangedataBean>, Object, Object, Object, Object, Object> {

    private ImageView changedata_iv_back;
    private ImageView changedata_iv_touxiang;
    private EditText changedata_et_name;
    private TextView changedata_tv_age;
    private Button changedata_bt_next;
    private NewsPresenter newsPresenter;
    /**
     * Request code passed to PhotoSelector.start and matched again in onActivityResult to pick out
     * the cropped image.
     */
    private static final int CROP_CODE = 3;
    /**
     * user_id and token are refreshed in every onStart and sent with each profile update.
     */
    private String user_id;
    private String token;
    /**
     * Gender text captured on submit and read again in onDataSuccess. It is set before the request
     * is sent, since only the submit handler starts one.
     */
    private String trim;
    /**
     * Nickname captured on submit; written to the "nick" preference only after the server answers
     * with code 1.
     */
    private String name;
    private RelativeLayout changedata_rl_age;
    /**
     * Cropped avatar Uri from onActivityResult, null until an image is picked. When set, onStart
     * shows it instead of the stored cover, submit uploads it as "cover", and success stores it as
     * "cover2".
     */
    private Uri resultUri;
    private TextView changedata_et_phone;
    private RelativeLayout changedata_rl_phone;
    private TextView changedata_tv_wx;
    private RelativeLayout changedata_rl_wx;
    private View changedata_view_phone;
    private View changedata_view_wx;
    /**
     * Every permission here must be granted before the photo selector opens. The request uses code
     * 0, which onRequestPermissionsResult checks.
     */
    public static String[] permissionsREAD = {

            android.Manifest.permission.CAMERA,
    };


    @Override
    public int initLayoutId() {
        return R.layout.activity_changedata;
    }

    @Override
    public void initview() {
        changedata_iv_back = findViewById(R.id.changedata_iv_back);
        changedata_iv_touxiang = findViewById(R.id.changedata_iv_touxiang);
        changedata_et_name = findViewById(R.id.changedata_et_name);
        changedata_et_phone = findViewById(R.id.changedata_et_phone);
        changedata_bt_next = findViewById(R.id.changedata_bt_next);
        changedata_tv_age = findViewById(R.id.changedata_tv_age);
        changedata_rl_age = findViewById(R.id.changedata_rl_age);
        changedata_tv_wx = findViewById(R.id.changedata_tv_wx);
        changedata_rl_wx = findViewById(R.id.changedata_rl_wx);
        changedata_rl_phone = findViewById(R.id.changedata_rl_phone);
        changedata_view_phone = findViewById(R.id.changedata_view_phone);
        changedata_view_wx = findViewById(R.id.changedata_view_wx);
    }

    @Override
    public void initData() {
        //广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.ChangedataActivity");
        // Not exported, so apps other than this one cannot deliver this action to the receiver.
        // Each registration must be matched by the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading in onStart rather than once means values changed elsewhere, such as a phone
        // bound in SettingActivity, show up when the user comes back.
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        String number = userinfo.getString("phone", "");
        String nick = userinfo.getString("nick", "");
        String nickname = userinfo.getString("nickname", "");
        String sex = userinfo.getString("gender", "1");
        String cover = userinfo.getString("cover", "");
        String openid = userinfo.getString("openid", "");
        if (cover != null) {
            // Once a crop has been picked, the local image is shown in place of the stored cover.
            if (resultUri != null) {
                Glide.with(this).load(resultUri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(changedata_iv_touxiang);
            } else {
                // The stored cover may be a full http(s) address or a bare upload name. A bare
                // name such as "a.jpg" is appended to the server's uploads path before loading.
                if (cover.startsWith("http://") || cover.startsWith("https://")) {
                    Glide.with(this).load(cover).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(changedata_iv_touxiang);
                } else {
                    Glide.with(this).load("http://api.repairapp.example/uploads/" + cover).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(changedata_iv_touxiang);
                }
            }
        }
        // With a phone number stored, the number is shown and the extra row view is hidden.
        // Otherwise a placeholder is shown and tapping the row opens SettingActivity to bind one.
        if (number != null && !number.equals("")) {
            changedata_view_phone.setVisibility(View.GONE);
            changedata_et_phone.setText(number);
        } else {
            changedata_et_phone.setText("请绑定手机号");
            changedata_rl_phone.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    Intent intent1 = new Intent(ChangedataActivity.this, SettingActivity.class);
                    startActivity(intent1);
                }
            });
        }
        Log.e("aaa", "openid: " + openid);
        // A non-empty openid counts as a bound WeChat account. The row then shows the stored
        // "nickname", which is separate from the editable "nick".
        if (openid != null && !openid.equals("")) {
            changedata_view_wx.setVisibility(View.GONE);
            changedata_tv_wx.setText(nickname);
        } else {
            changedata_tv_wx.setText("未绑定");
            changedata_rl_wx.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    Intent intent1 = new Intent(ChangedataActivity.this, SettingActivity.class);
                    startActivity(intent1);
                }
            });
        }
        if (nick != null) {
            changedata_et_name.setText(nick);
        }
        // Gender is stored as "1" for male and "0" for female, defaulting to "1" when missing. Any
        // other value leaves the text as the layout set it.
        if (sex.equals("1")) {
            changedata_tv_age.setText("男");
        } else if (sex.equals("0")) {
            changedata_tv_age.setText("女");
        }
    }

    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        changedata_iv_touxiang.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // 获取对应的权限是否已获得
                if (lacksPermissions(ChangedataActivity.this, permissionsREAD)) {
                    ActivityCompat.requestPermissions(ChangedataActivity.this, permissionsREAD, 0);
                } else {
                    // Single, cropped selection. The result comes back through onActivityResult
                    // with CROP_CODE.
                    PhotoSelector.builder()
                            .setSingle(true)//设置是否单选
                            .setCrop(true)                 // 是否裁剪
                            .setCropMode(2) //裁剪模式（圆形或矩形）
                            .setStatusBarColor(ContextCompat.getColor(ChangedataActivity.this, R.color.colorAccent))//状态栏颜色
                            .setToolBarColor(ContextCompat.getColor(ChangedataActivity.this, R.color.colorAccent))//标题栏颜色
                            .setBottomBarColor(ContextCompat.getColor(ChangedataActivity.this, R.color.colorAccent))//底部栏颜色
                            .setStatusBarColor(ContextCompat.getColor(ChangedataActivity.this, R.color.colorAccent))
                            .start(ChangedataActivity.this, CROP_CODE);
                }
            }

        });

        changedata_rl_age.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Wheel index 0 is male and 1 is female. onSubmit writes the chosen label, which
                // submit later turns into "1" or "0".
                final String[] sex = {"男", "女"};
                OptionPicker picker = new OptionPicker(ChangedataActivity.this);
                picker.setOptions(sex
                );
                picker.setCurrentOptions(2);
                picker.setOnWheelListener(new WheelPicker.OnWheelListener<int[]>() {

                    @Override
                    public void onSubmit(int[] ints) {
                        changedata_tv_age.setText(sex[ints[0]]);
                    }
                });

                picker.showAtBottom();
            }
        });

        changedata_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });

        changedata_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // The nickname is taken untrimmed, so spaces count toward the 10-character limit.
                name = changedata_et_name.getText().toString();
                trim = changedata_tv_age.getText().toString().trim();
                if (!name.equals("") && name != null) {
                    Log.e("aaa", "字符长度：" + name.length());
                    // length() counts UTF-16 units, so ten Chinese characters pass and an eleventh
                    // is rejected.
                    if (name.length() <= 10) {
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);  // 表单类型
                        // The gender part is sent only when the text contains 男 or 女, with male
                        // checked first; otherwise the form carries no gender field.
                        if (trim.contains("男")) {
                            builder.addFormDataPart("gender", "1");
                        } else if (trim.contains("女")) {
                            builder.addFormDataPart("gender", "0");
                        }
                        builder.addFormDataPart("id", user_id);
                        builder.addFormDataPart("token", token);
                        // The cropped file is sent as the "cover" part under its own file name,
                        // typed image/jpg.
                        if (resultUri != null) {
                            File file = new File(resultUri.getPath());
                            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                            builder.addFormDataPart("cover", file.getName(), body);  // 文件
                        }
                        builder.addFormDataPart("nick", name);
                        MultipartBody requestBody = builder.build();
                        // The server's answer arrives in onDataSuccess; transport errors arrive in
                        // onFailed, which only logs them.
                        newsPresenter.onChangedata(requestBody);
                    } else {
                        Toast.makeText(ChangedataActivity.this, "昵称不能大于10个字符。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangedataActivity.this, "昵称不能为空。", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves any earlier resultUri in place.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CROP_CODE) {
                resultUri = PhotoSelector.getCropImageUri(data);
            }
        }
    }

    @Override
    public void onDataSuccess(Response<ChangedataBean> data) {
        // The server message is shown for every code. Only 1 (saved) and -1 (session invalid) lead
        // to further steps; other codes just show the message.
        Toast.makeText(this, data.body().getMsg(), Toast.LENGTH_SHORT).show();
        if (data.body().getCode() == 1) {
            Log.e("sss", "resultUri" + resultUri);
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            // Stores the same gender that was sent, by applying the same contains checks to the
            // captured text.
            if (trim.contains("男")) {
                edit.putString("gender", "1");
            } else if (trim.contains("女")) {
                edit.putString("gender", "0");
            }
            edit.putString("nick", name);
            if (resultUri != null) {
                // The local Uri is stored under "cover2", so the "cover" value that onStart reads
                // stays unchanged.
                edit.putString("cover2", resultUri.toString());
            }
            // commit writes synchronously, so the new values are saved before the event and the
            // broadcast below go out.
            edit.commit();
            if (resultUri != null) {
                // Subscribers to Uri events on the default bus receive the new avatar without
                // reloading it from the server.
                EventBus.getDefault().post(resultUri);
            }
            Intent intent = new Intent();
            // A "MyFragment" action broadcast that other screens can listen for to refresh their
            // profile display.
            intent.setAction("MyFragment");
            sendBroadcast(intent);
            finish();
        } else if (data.body().getCode() == -1) {
            // Clears the whole "userinfo" file, including id and token, then opens login. This
            // activity is not finished here.
            SharedPreferences flight = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = flight.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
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
        Log.e("sss", "修改个人资料：" + msg);

    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The "content" extra is the order id; both dialog buttons send it as order_id.
            String content_ = intent.getExtras().getString("content");//得到订单id
            if (action.equals("action.view.activity.ChangedataActivity")) {
                // The id and token are re-read when the broadcast arrives, so the current session
                // is used.
                SharedPreferences orderinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                String userid = orderinfo.getString("id", "");
                String token = orderinfo.getString("token", "");
               //Dialog
                   myDialog5 = new MyDialog5(ChangedataActivity.this, R.layout.ios_dialog5,
                            new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                    myDialog5.setOnCenterItemClickListener(
                            new MyDialog5.OnCenterItemClickListener() {
                                @Override
                                public void OnCenterItemClick(MyDialog5 dialog, View view) {
                                    switch (view.getId()) {
                                        // Cancel sends review_state -1 and confirm sends 1. Both
                                        // go through MainActivity's static presenter, so the reply
                                        // is not delivered to this activity's callbacks.
                                        case R.id.ios_dialog_canel:
                                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                                            stringStringHashMap.put("user_id", userid);
                                            stringStringHashMap.put("token", token);
                                            stringStringHashMap.put("order_id", content_);
                                            stringStringHashMap.put("review_state", -1 + "");
                                            MainActivity.newsPresenter.onChargebackReview(stringStringHashMap);
                                            break;
                                        case R.id.ios_dialog_next:
                                            HashMap<String, String> stringStringHashMap1 = new HashMap<>();
                                            stringStringHashMap1.put("user_id", userid);
                                            stringStringHashMap1.put("token", token);
                                            stringStringHashMap1.put("order_id", content_);
                                            stringStringHashMap1.put("review_state", 1 + "");
                                            MainActivity.newsPresenter.onChargebackReview(stringStringHashMap1);

                                            break;
                                    }
                                }
                            });

                    myDialog5.show();


            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    //权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 comes from the avatar click. The explanation dialog opens once, on the first
        // denied entry, even if several are denied.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showPermissions();
                    break;
                }
            }
        }
    }

    /**
     * Returns true as soon as any permission in the array is denied, and false for an empty array.
     */
    public static boolean lacksPermissions(Context mContexts, String[] permissionsLOACTION) {
        for (String permission : permissionsLOACTION) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context mContexts, String permission) {
        // checkSelfPermission reports either granted or denied, so "not denied" here means
        // granted.
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    private void showPermissions() {
        // setContentView is called after show, so the custom layout replaces the dialog's default
        // content once it is displayed.
        final Dialog dialog = new AlertDialog.Builder(ChangedataActivity.this).create();
        View v = LayoutInflater.from(ChangedataActivity.this).inflate(R.layout.dialog_permissions, null);
        dialog.show();
        dialog.setContentView(v);
        Button btn_add = v.findViewById(R.id.btn_add);
        Button btn_diss = v.findViewById(R.id.btn_diss);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this package's app-details settings page, where the user can grant the
                // permission by hand. The flags keep that page out of this task's history and out
                // of recents.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ChangedataActivity.this.startActivity(intent);
            }
        });
        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without going to settings leaves the permission denied, so the next
                // avatar tap will ask again.
                dialog.dismiss();
            }
        });
    }

}
