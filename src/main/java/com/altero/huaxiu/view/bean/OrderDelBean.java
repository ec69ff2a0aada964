package com.altero.huaxiu.view.bean;

/**
 * Answer of deleting an order or changing its service time: code and msg.
 */
public class OrderDelBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
