package com.altero.huaxiu.view.bean;

/**
 * Answer of placing an order: code, msg and the new order's id (data).
 */
public class OrderAddBean {

    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
