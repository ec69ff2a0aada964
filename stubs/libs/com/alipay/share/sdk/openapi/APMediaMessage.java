/* Stand-in for the Alipay share SDK's APMediaMessage: a shared message (title, description, thumbnail, content object). */
package com.alipay.share.sdk.openapi;

public class APMediaMessage {
    public String title;
    public String description;
    public String thumbUrl;
    public IMediaObject mediaObject;

    /** The content of a message, such as a web page. */
    public interface IMediaObject {
    }
}
