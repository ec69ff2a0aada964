package com.altero.huaxiu.view.bean;

/**
 * Answer to resetting a forgotten password.
 */
public class ForgetPwdBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
