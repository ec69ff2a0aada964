/*
 * Shows a form for creating or editing a delivery address and submits it through a presenter. The
 * "check" intent extra picks the mode: "0" starts with an empty form and adds a new address, "1"
 * fills the form from intent extras and edits that address, and "2" loads the address from the
 * server by id, then submits it together with an order id. A map activity returns the location as
 * one comma-separated string, which is split into the shared `string` array and read at fixed
 * positions when the form is submitted. The presenter reports back through the IBaseView
 * callbacks, and each callback re-enables the submit button that a submit disables. A receiver
 * registered while the screen is open shows a review dialog for an order whenever its action is
 * broadcast.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.ActivityCollector;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.AddAddressBean;
import com.altero.huaxiu.view.bean.AddressInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Of the six IBaseView type arguments, three callbacks receive AddAddressBean results and one
 * receives the fetched AddressInfoBean; the two Object callbacks are left empty.
 */
public class ChangeSiteActivity extends BaseActivity implements IBaseView<AddAddressBean, AddAddressBean, AddAddressBean, Object, Object, AddressInfoBean> {

    private ImageView changesite_iv_back;
    private EditText changesite_et_name;
    private EditText changesite_et_phone;
    private TextView changesite_tv_site;
    private EditText changesite_et_housenum;
    private CheckBox changesite_cb;
    private Button changesite_bt_next;
    /**
     * Created in initData and bound to this activity, so every request result comes back to the
     * callbacks below.
     */
    private NewsPresenter newsPresenter;
    /**
     * Credentials read from the "userinfo" preferences and added to every request map; they are
     * empty strings if nothing is stored.
     */
    private String user_id;
    private String token;
    private String name;
    private String phone;
    private String address;
    private String detail_address;
    private String id;
    private String is_default;
    /**
     * Mode selector, overwritten in initData by the "check" extra, so the "0" initial value does
     * not outlast startup.
     */
    private String check = "0";
    /**
     * Parsed location in the order longitude, latitude, area, address (indexes 0 to 3); null until
     * a map pick, a mode "1" site extra or a mode "2" fetch fills it, and submitting needs it to
     * be non-null.
     */
    private String[] string;
    /**
     * Both location permissions are checked together and requested together under request code 0.
     */
    public static String[] permissionsREAD = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Sent only by the mode "2" submit.
     */
    private String order_id;

    @Override
    public int initLayoutId() {
        return R.layout.activity_change_site;
    }

    @Override
    public void initview() {
        changesite_iv_back = findViewById(R.id.changesite_iv_back);
        changesite_et_name = findViewById(R.id.changesite_et_name);
        changesite_et_phone = findViewById(R.id.changesite_et_phone);
        changesite_tv_site = findViewById(R.id.changesite_tv_site);
        changesite_et_housenum = findViewById(R.id.changesite_et_housenum);
        changesite_cb = findViewById(R.id.changesite_cb);
        changesite_bt_next = findViewById(R.id.changesite_bt_next);
    }

    @Override
    public void initData() {

        // Not exported, so only broadcasts sent inside the app reach the receiver; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.ChangeSiteActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        // Missing keys fall back to empty strings rather than null.
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        detail_address = intent.getStringExtra("detail_address");
        is_default = intent.getStringExtra("is_default");
        String site = intent.getStringExtra("site");
        // Callers must always supply "check", because it is dereferenced directly below and in the
        // submit handler.
        check = intent.getStringExtra("check");
        order_id = intent.getStringExtra("order_id");

        // Mode "1": the "site" extra must follow the same four-part layout, e.g.
        // "116.4,39.9,AreaA,StreetB" gives string[2] = "AreaA" and string[3] = "StreetB".
        if (check.equals("1")) {
            string = site.split(",");
            changesite_et_name.setText(name);
            changesite_et_phone.setText(phone);
            changesite_tv_site.setText(address);
            changesite_et_housenum.setText(detail_address);

            // An is_default value other than "0" or "1" leaves the checkbox in its layout state.
            if (is_default.equals("1")) {
                changesite_cb.setChecked(true);
            } else if (is_default.equals("0")) {
                changesite_cb.setChecked(false);
            }
        } else if (check.equals("2")) {
            // Mode "2" shows nothing yet; the form is filled when the result reaches
            // onDataSuccessSis.
            HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("user_id", user_id);
            stringHashMap.put("token", token);
            stringHashMap.put("id", id);
            newsPresenter.onAddressInfo(stringHashMap);
        } else if (check.equals("0")) {

        }

    }

    @Override
    public void initLisenter() {
        changesite_tv_site.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // If either permission is missing, only the request is made and the map is not
                // opened, so the user must tap again after granting.
                if (lacksPermissions(ChangeSiteActivity.this, permissionsREAD)) {
                    ActivityCompat.requestPermissions(ChangeSiteActivity.this, permissionsREAD, 0);
                } else {
                    Intent intent = new Intent(ChangeSiteActivity.this, BaiDuMapLocationActivity.class);
                    Bundle bundle = new Bundle();
                    // Request code 0 here must match the check in onActivityResult, or the picked
                    // location is ignored.
                    bundle.putString("flag", "1");
                    intent.putExtras(bundle);
                    startActivityForResult(intent,0);
                }
            }
        });

        changesite_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("aaa", "check: " + check);
                // Trimming removes only outer spaces, so "138 0013 8000" keeps its inner spaces,
                // has length 13 and fails the 11-character check.
                String namee = changesite_et_name.getText().toString().trim();
                String phonee = changesite_et_phone.getText().toString().trim();
                String detail_addr = changesite_et_housenum.getText().toString().trim();
                // Validation checks length only: a name of at least two characters and a phone of
                // exactly eleven characters, digits or not.
                if (namee.length() < 2) {
                    Toast.makeText(ChangeSiteActivity.this, "用户名长度不得小于两个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phonee.length() != 11) {
                    Toast.makeText(ChangeSiteActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Add mode sends no id; the server is expected to create a new record.
                if (check.equals("0")) {
                    boolean checked = changesite_cb.isChecked();
                    if (string != null) {
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("user_id", user_id);
                        stringStringHashMap.put("token", token);
                        stringStringHashMap.put("name", namee);
                        stringStringHashMap.put("phone", phonee);
                        // Positions follow the longitude, latitude, area, address layout, so the
                        // split must yield at least four parts.
                        stringStringHashMap.put("area", string[2]);
                        stringStringHashMap.put("address", string[3]);
                        stringStringHashMap.put("detail_address", detail_addr);
                        stringStringHashMap.put("longitude", string[0]);
                        stringStringHashMap.put("latitude", string[1]);
                        if (checked) {
                            stringStringHashMap.put("is_default", "1");
                        } else {
                            stringStringHashMap.put("is_default", "0");
                        }
                        newsPresenter.onAddAddress(stringStringHashMap);
                        // Disabled until a success callback or onFailed re-enables it, which stops
                        // repeat taps from sending the same request twice.
                        changesite_bt_next.setEnabled(false);
                    } else {
                        Toast.makeText(ChangeSiteActivity.this, "请选择地址。", Toast.LENGTH_SHORT).show();
                    }

                } else if (check.equals("1")) {
                    // Edit mode sends the same fields as add mode plus the address id, through
                    // onEditAddress.
                    boolean checked2 = changesite_cb.isChecked();
                    if (string != null) {
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("user_id", user_id);
                        stringStringHashMap.put("token", token);
                        stringStringHashMap.put("id", id);
                        stringStringHashMap.put("name", namee);
                        stringStringHashMap.put("phone", phonee);
                        stringStringHashMap.put("area", string[2]);
                        stringStringHashMap.put("address", string[3]);
                        stringStringHashMap.put("detail_address", detail_addr);
                        stringStringHashMap.put("longitude", string[0]);
                        stringStringHashMap.put("latitude", string[1]);
                        if (checked2) {
                            stringStringHashMap.put("is_default", "1");
                        } else {
                            stringStringHashMap.put("is_default", "0");
                        }
                        newsPresenter.onEditAddress(stringStringHashMap);
                        changesite_bt_next.setEnabled(false);
                    } else {
                        Toast.makeText(ChangeSiteActivity.this, "请选择地址。", Toast.LENGTH_SHORT).show();
                    }

                } else if (check.equals("2")) {
                    // Order mode adds both the address id and order_id and goes through
                    // onAddressEdit.
                    boolean checked2 = changesite_cb.isChecked();
                    if (string != null) {
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("user_id", user_id);
                        stringStringHashMap.put("token", token);
                        stringStringHashMap.put("id", id);
                        stringStringHashMap.put("name", namee);
                        stringStringHashMap.put("phone", phonee);
                        stringStringHashMap.put("area", string[2]);
                        stringStringHashMap.put("address", string[3]);
                        stringStringHashMap.put("detail_address", detail_addr);
                        stringStringHashMap.put("longitude", string[0]);
                        stringStringHashMap.put("latitude", string[1]);
                        if (checked2) {
                            stringStringHashMap.put("is_default", "1");
                        } else {
                            stringStringHashMap.put("is_default", "0");
                        }
                        stringStringHashMap.put("order_id", order_id);
                        newsPresenter.onAddressEdit(stringStringHashMap);
                        changesite_bt_next.setEnabled(false);
                    } else {
                        Toast.makeText(ChangeSiteActivity.this, "请选择地址。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        changesite_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code keeps the previous `string` and label.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The "aaa" extra carries "longitude,latitude,area,address" in one string.
            String aaa = data.getExtras().getString("aaa");
            string = aaa.split(",");
            Log.e("aaa", "地址：" + aaa);
            // Switches the label to black once a real address replaces the placeholder.
            changesite_tv_site.setTextColor(Color.BLACK);
            // Only the address part is shown; the coordinates and area stay in `string` for the
            // submit.
            changesite_tv_site.setText(string[3]);
        }
    }

    @Override
    public void onDataSuccess(AddAddressBean data) {
        changesite_bt_next.setEnabled(true);
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            finish();
        } else if (data.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = userinfo.edit();
            editor.clear();
            // commit() writes synchronously, so the login screen starts with the preferences
            // already cleared.
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessTwo(AddAddressBean data) {
        // Same result handling as onDataSuccess: 1 closes, -1 signs out, anything else just shows
        // the message.
        changesite_bt_next.setEnabled(true);
        Log.e("aaa", "msg: " + data.getMsg());
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            finish();
        } else if (data.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = userinfo.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onDataSuccessThree(AddAddressBean data) {
        changesite_bt_next.setEnabled(true);
        Log.e("aaa", "msg: " + data.getMsg());
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            Intent intent = new Intent();
            intent.setAction("OrderformFragment");
            sendBroadcast(intent);
            // The EventBus post happens only when ActivityCollector reports the order details
            // activity; finish() runs in either case.
            if (ActivityCollector.getActivity().equals("view.activity.TheorderdetailsActivity")) {
                String JPush = "1";
                EventBus.getDefault().post(JPush);
            }
            finish();
        } else if (data.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = userinfo.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }


    }

    /**
     * Required by IBaseView; no request here delivers a result through it.
     */
    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(AddressInfoBean data) {
        if (data.getCode() == 1) {
            AddressInfoBean.DataBean data1 = data.getData();
            name = data1.getName();
            phone = data1.getPhone();
            address = data1.getAddress();
            detail_address = data1.getDetail_address();
            is_default = data1.getIs_default();
            String site = data1.getLongitude() + "," + data1.getLatitude() + "," + data1.getArea() + "," + data1.getAddress();
            string = site.split(",");
            changesite_et_name.setText(data1.getName());
            changesite_et_phone.setText(data1.getPhone());
            changesite_tv_site.setText(data1.getAddress());
            changesite_et_housenum.setText(data1.getDetail_address());
            // Name and phone are locked, so in this mode only the location, house number and
            // default flag can change.
            changesite_et_name.setEnabled(false);
            changesite_et_phone.setEnabled(false);
            if (data1.getIs_default().equals("1")) {
                changesite_cb.setChecked(true);
            } else if (data1.getIs_default().equals("0")) {
                changesite_cb.setChecked(false);
            }
        } else {
            // Any code other than 1 closes the screen, because there is no address to edit.
            finish();
            Toast.makeText(this, "获取地址失败。", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onFailed(String msg) {
        changesite_bt_next.setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each matching broadcast carries an order id in "content" and opens a two-button review
     * dialog.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            String content = extras.getString("content");
            if (action.equals("action.view.activity.ChangeSiteActivity")) {
                // Credentials are re-read from preferences on every broadcast instead of using the
                // fields set in initData.
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = preferences.getString("id", "");
                String token = preferences.getString("token", "");
                myDialog5 = new MyDialog5(ChangeSiteActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // The cancel button sends review_state "-1" and the next button sends
                            // "1", both through MainActivity's static presenter, so their results
                            // are not delivered to this activity.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> stringStringHashMap1 = new HashMap<>();
                                stringStringHashMap1.put("user_id", user_id);
                                stringStringHashMap1.put("token", token);
                                stringStringHashMap1.put("order_id", content);
                                stringStringHashMap1.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap1);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> stringStringHashMap2 = new HashMap<>();
                                stringStringHashMap2.put("user_id", user_id);
                                stringStringHashMap2.put("token", token);
                                stringStringHashMap2.put("order_id", content);
                                stringStringHashMap2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap2);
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
        // Pairs with the registration in initData; once the screen is destroyed, the receiver
        // stops opening dialogs.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }


    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request 0, the first denied permission opens the settings dialog and stops; when all
        // are granted nothing happens until the user taps the address field again.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showPermissions();
                    return;
                }
            }
        }
    }


    /**
     * 是否需要权限处理
     */
    public static boolean lacksPermissions(Context mContexts, String[] permissionsREAD) {
        // Returns true as soon as one permission is missing, e.g. fine granted and coarse denied
        // gives true.
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 是否缺少该权限
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        // Only PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 权限处理弹窗
     */
    private void showPermissions() {
        // Created empty, shown, then given the custom layout, so the two buttons are found in that
        // inflated view rather than in the activity.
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
                // Opens this app's system details page, where the user can grant the denied
                // permissions by hand.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName())); // 根据包名打开对应的设置界面
                // These flags keep the settings page out of the back stack history and the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);

            }
        });
        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; the permissions stay denied and the map cannot be
                // opened.
                dialog.dismiss();
            }
        });

    }


}
