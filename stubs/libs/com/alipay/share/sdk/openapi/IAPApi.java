/* Stand-in for the Alipay share SDK's IAPApi: sends requests to Alipay and reads its answers. */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
