package com.altero.huaxiu.view.bean;

/**
 * Answer of sending an SMS code: code and msg.
 */
public class LoginAuthCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
