package com.altero.huaxiu.view.bean;

/**
 * The user's bound withdrawal account (WeChat or Alipay).
 */
public class CashAccountUserInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The bound account's nickname or account name.
     */
    public static class DataBean {

        private String account;
        private String nickname;

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
