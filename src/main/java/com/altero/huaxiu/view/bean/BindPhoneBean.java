package com.altero.huaxiu.view.bean;

/**
 * Answer to verifying or binding a phone number.
 */
public class BindPhoneBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
