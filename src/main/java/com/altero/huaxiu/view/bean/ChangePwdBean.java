package com.altero.huaxiu.view.bean;

/**
 * Answer to changing the password.
 */
public class ChangePwdBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
