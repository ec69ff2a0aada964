package com.altero.huaxiu.view.bean;

/**
 * Answer of cancelling an order: code and msg.
 */
public class OrderCancelBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
