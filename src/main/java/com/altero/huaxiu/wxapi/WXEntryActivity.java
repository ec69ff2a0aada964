/*
 * Receives WeChat's replies through the SDK's handleIntent and acts on each one according to the
 * static state. An authorisation reply sends its code to the presenter, together with the stored
 * user id and token for binding or for the withdrawal account, or on its own for log-in. The
 * presenter's replies land in the result callbacks below; those in use, and onFailed, toast or
 * log, update the stored user data where needed, and finish. Share replies and cancelled or failed
 * authorisations only show a toast and finish at once.
 */
package com.altero.huaxiu.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.altero.huaxiu.App;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.PasswordLoginActivity;
import com.altero.huaxiu.view.bean.BindWeChatBean;
import com.altero.huaxiu.view.bean.CashAccountSetUserInfoBean;
import com.altero.huaxiu.view.bean.WXLoginBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

/**
 * Where WeChat delivers its answers. The screen that sent the request sets state first: "login"
 * (log-in), "bind" (bind WeChat to the account), "tixian" (WeChat as the withdrawal account) or
 * "wx_share" (sharing). It has no layout and closes itself once the answer is handled.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, IBaseView<WXLoginBean, BindWeChatBean, CashAccountSetUserInfoBean, Object, Object, Object> {

    /**
     * Static, so it outlives any one screen and is shared with every screen that asks WeChat. For
     * an authorisation reply, any value other than "bind" or "tixian", the empty default included,
     * takes the log-in branch.
     */
    public static String state = "";
    private NewsPresenter newsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and bound before handleIntent, because onResp, which receives the reply, sends
        // its requests through it.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // An intent that carries no WeChat answer has nothing to wait for.
        if (!App.mWXapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the reply now being handled when
        // the screen is reused.
        setIntent(intent);
        App.mWXapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Missing values come back as empty strings; the log-in branch never sends them.
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");
                HashMap<String, String> map = new HashMap<>();
                map.put("code", code);
                // The answer to each request closes this screen.
                if (state.equals("bind")) {
                    map.put("user_id", user_id);
                    map.put("token", token);
                    newsPresenter.onBindWeChat(map);
                } else if (state.equals("tixian")) {
                    map.put("user_id", user_id);
                    map.put("token", token);
                    // "1" is WeChat, as in WalletBindActivity.
                    map.put("type", "1");
                    newsPresenter.onCashAccountSetUserInfo(map);
                } else {
                    newsPresenter.onWXLogin(map);
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "您取消了授权", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "授权失败。", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // Sharing ("wx_share") only reports how it ended.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    @Override
    public void onDataSuccess(WXLoginBean data) {//微信登录
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        // The message is toasted whatever the code. Only code 1 saves the returned user and closes
        // both log-in screens through their static references, if they are still set.
        if (data.getCode() == 1) {
            WXLoginBean.DataBean data1 = data.getData();
            LoginActivity.saveUserinfo(this, data1.getId(), data1.getToken(), data1.getPhone(), data1.getNick(),
                    data1.getNickname(), data1.getGender(), data1.getCover(), data1.getOpenid());
            if (PasswordLoginActivity.activity != null) {
                PasswordLoginActivity.activity.finish();
            }
            if (LoginActivity.activity != null) {
                LoginActivity.activity.finish();
            }
        }
        finish();
    }

    @Override
    public void onDataSuccessTwo(BindWeChatBean data) {//绑定微信
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userinfo.edit();
        if (data.getCode() == 1) {
            // SettingActivity and ChangedataActivity read these again in onStart.
            edit.putString("openid", data.getData().getOpenid());
            edit.putString("nickname", data.getData().getNickname());
            // commit writes synchronously, so a screen started right after this reads the new
            // values.
            edit.commit();
        } else if (data.getCode() == -1) {
            // Code -1 wipes every stored user value and opens log-in, so the user starts again
            // signed out.
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDataSuccessThree(CashAccountSetUserInfoBean data) {//微信提现账户
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            Intent intent = new Intent();
            // Broadcast with action MyWalletResh for any receiver registered for it; it is sent
            // only when the server accepts the account.
            intent.setAction("MyWalletResh");
            sendBroadcast(intent);
        }
        finish();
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
        // A failure is only logged under tag aaa, and the screen then closes without a toast.
        Log.e("aaa", "微信：" + msg);
        finish();
    }
}
