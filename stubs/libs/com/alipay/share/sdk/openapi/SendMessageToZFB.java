/* Stand-in for the Alipay share SDK's SendMessageToZFB: the request to share a message in Alipay. */
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage message;

        @Override
        public int getType() {
            return 1;
        }
    }
}
