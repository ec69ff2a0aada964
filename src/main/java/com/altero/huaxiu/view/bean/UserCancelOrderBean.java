package com.altero.huaxiu.view.bean;

/**
 * Answer of cancelling a second-hand order: code and msg.
 */
public class UserCancelOrderBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
