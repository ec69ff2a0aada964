package com.altero.huaxiu.view.bean;

/**
 * Answer to unbinding a withdrawal account.
 */
public class CashAccountUserUnbindBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
