/* Stand-in for the Alipay share SDK's APAPIFactory: there is no Alipay here, so its api sends nothing
 * (sendReq answers false) and never gets an answer back to hand to a handler (handleIntent answers false). */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class APAPIFactory {
    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                return false;
            }
        };
    }
}
