package com.altero.huaxiu.view.bean;

/**
 * Answer to binding or unbinding WeChat.
 */
public class BindWeChatBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The bound WeChat account's openid and nickname.
     */
    public static class DataBean {

        private String nickname;
        private String openid;

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }
    }
}
