/* Stand-in for the Alipay share SDK's SendMessageToZFB: the request to share a message in Alipay and its answer. */
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage message;
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 1;
        }
    }
}
