/*
 * Lets the signed-in user change their password. initLisenter reads the stored id and token, and
 * the next button sends the old and new passwords through NewsPresenter only when both
 * new-password entries match. The button stays disabled until onDataSuccess or onFailed re-enables
 * it. On code 1 the MD5 of the new password replaces the stored one and the screen closes; on code
 * -1 all stored user info is cleared and the login screen opens. A broadcast with this screen's
 * action shows the same chargeback review dialog as CaseListWebActivity and sends the choice
 * through MainActivity's presenter.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.Md5Utils;
import com.altero.huaxiu.view.bean.ChangePwdBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity implements IBaseView<ChangePwdBean,Object,Object,Object,Object,Object>{
    /**
     * Kept in a field so onDataSuccess can hash the password that was actually sent. Each click
     * overwrites it.
     */
    private String newpwd;

    private ImageView changepwd_iv_back;
    private EditText changepwd_et_pwd;
    private EditText changepwd_et_newpwd;
    private EditText changepwd_et_affirmnewpwd;
    private TextView changepwd_bt_next;
    private NewsPresenter newsPresenter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initview() {
        changepwd_iv_back = findViewById(R.id.changepwd_iv_back);
        changepwd_et_pwd = findViewById(R.id.changepwd_et_pwd);
        changepwd_et_newpwd = findViewById(R.id.changepwd_et_newpwd);
        changepwd_et_affirmnewpwd = findViewById(R.id.changepwd_et_affirmnewpwd);
        changepwd_bt_next = findViewById(R.id.changepwd_bt_next);
    }

    @Override
    public void initData() {

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.ChangePwdActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {


        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
        // Read once when the listeners are set, so the button sends these values even if the
        // stored ones change later.
        final String id = sharedPreferences.getString("id", "");
        final String token = sharedPreferences.getString("token", "");

        changepwd_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All fields are trimmed, so "  abc " is sent as "abc". Only equality is checked,
                // so two blank new-password fields count as a match.
                String pwd = changepwd_et_pwd.getText().toString().trim();

                newpwd = changepwd_et_newpwd.getText().toString().trim();
                String affirmnewpwd = changepwd_et_affirmnewpwd.getText().toString().trim();

                if (newpwd.equals(affirmnewpwd)){
                    HashMap<String,String> hashMap = new HashMap<>();

                    hashMap.put("id",id);
                    hashMap.put("token",token);
                    hashMap.put("pwd",pwd);
                    hashMap.put("new_pwd",newpwd);

                    newsPresenter.onChangePwd(hashMap);
                    // Disabled after sending so repeated taps don't send duplicate requests while
                    // one is pending.
                    changepwd_bt_next.setEnabled(false);


                }else {
                    Toast.makeText(ChangePwdActivity.this,"密码不一致，请重新输入。",Toast.LENGTH_SHORT).show();
                }
            }
        });


        changepwd_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePwdActivity.this.finish();
            }
        });

    }

    @Override
    public void onDataSuccess(ChangePwdBean data) {
        // Re-enabled before the code is checked, so every reply frees the button.
        changepwd_bt_next.setEnabled(true);
        Toast.makeText(this,data.getMsg(),Toast.LENGTH_SHORT).show();
         if (data.getCode() == 1){
             SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
             SharedPreferences.Editor edit = sharedPreferences.edit();
             Md5Utils md5Utils = new Md5Utils();
             // The hash of the last submitted password is stored in place of the old "pwd" value,
             // never the plain text.
             String s = md5Utils.MD5(newpwd);
             edit.putString("pwd",s);
             // commit writes synchronously, so the new hash is saved before the screen finishes.
             edit.commit();
             finish();

         }else if (data.getCode() == -1){
             SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
             SharedPreferences.Editor edit = user.edit();
             // clear removes every key in "userinfo", including id and token. This screen is not
             // finished, so it stays under the login screen.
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
        // Re-enabled so the user can try again after a failed request.
        changepwd_bt_next.setEnabled(true);
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    //收到广播后弹出退单审核对话框
    public BroadcastReceiver mRefreshBroadcastReceiver=new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent){

            String action=intent.getAction();
            // The "content" extra is used as the order id in the review request.
            String content = intent.getExtras().getString("content");
            if(action.equals("action.view.activity.ChangePwdActivity")){
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                myDialog5 = new MyDialog5(ChangePwdActivity.this, R.layout.ios_dialog5,
                        new int[] { R.id.ios_dialog_canel,
                                R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel: //拒绝

                                HashMap<String,String> hashMap = new HashMap<>();

                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                // The cancel button rejects with review_state -1, and the next
                                // button approves with 1. Both go to MainActivity's presenter, so
                                // results reach MainActivity's view.
                                hashMap.put("review_state",-1+"");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);

                                break;
                            case R.id.ios_dialog_next: //同意

                                HashMap<String,String> hashMap1 = new HashMap<>();

                                hashMap1.put("user_id",user_id);
                                hashMap1.put("token",token);
                                hashMap1.put("order_id",content);
                                hashMap1.put("review_state",1+"");
                                MainActivity.newsPresenter.onChargebackReview(hashMap1);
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
