/*
 * Screen that receives callbacks from the Alipay share SDK. onCreate builds the API client with
 * App.ZFB_APP_ID and hands it the intent that launched this screen. The client then calls onReq or
 * onResp on this activity. onResp closes the screen and logs the result fields.
 */
package com.altero.huaxiu.apshare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.altero.huaxiu.App;

public class ShareEntryActivity extends AppCompatActivity implements IAPAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAPApi api = APAPIFactory.createZFBApi(this.getApplicationContext(), App.ZFB_APP_ID, false);
        Intent intent = getIntent();
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are accepted and ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // finish only schedules the close, so the logging below still runs. The switch has only a
        // default case, so every errCode is logged the same way.
        finish();
        switch (baseResp.errCode) {
            default:
                Log.e("aaa", "Result Code:"+baseResp.errCode);
                Log.e("aaa", "baseResp.errStr:"+baseResp.errStr);
                Log.e("aaa", "baseResp.transaction:"+baseResp.transaction);
                Log.e("aaa", "baseResp.getType:"+baseResp.getType());
                break;
        }
    }

}
