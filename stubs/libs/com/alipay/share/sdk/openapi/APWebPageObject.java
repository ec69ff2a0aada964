/* Stand-in for the Alipay share SDK's APWebPageObject: a web page as shared content. */
package com.alipay.share.sdk.openapi;

public class APWebPageObject implements APMediaMessage.IMediaObject {
    public String webpageUrl;
}
