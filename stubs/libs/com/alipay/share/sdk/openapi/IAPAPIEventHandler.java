/* Stand-in for the Alipay share SDK's IAPAPIEventHandler: hears requests and answers that Alipay sends back. */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
