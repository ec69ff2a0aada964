package com.altero.huaxiu.view.bean;

/**
 * Answer of placing a VIP service order: code and msg.
 */
public class OrderVIPAddBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
