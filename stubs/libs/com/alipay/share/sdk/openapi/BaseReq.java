/* Stand-in for the Alipay share SDK's BaseReq: a request to Alipay, named by its transaction. */
package com.alipay.share.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
