package com.altero.huaxiu.view.bean;

/**
 * Answer of closing an unpaid order: code and msg.
 */
public class OrderNotPayBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
