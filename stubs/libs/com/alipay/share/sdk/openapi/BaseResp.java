/* Stand-in for the Alipay share SDK's BaseResp: Alipay's answer to a request (error code, text, transaction). */
package com.alipay.share.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
