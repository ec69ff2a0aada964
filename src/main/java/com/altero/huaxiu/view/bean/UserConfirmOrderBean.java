package com.altero.huaxiu.view.bean;

/**
 * Answer of confirming receipt of a second-hand order: code and msg.
 */
public class UserConfirmOrderBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
