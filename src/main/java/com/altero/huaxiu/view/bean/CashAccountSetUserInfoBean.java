package com.altero.huaxiu.view.bean;

/**
 * Answer to setting a withdrawal account.
 */
public class CashAccountSetUserInfoBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
