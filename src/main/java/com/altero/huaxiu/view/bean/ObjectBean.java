package com.altero.huaxiu.view.bean;

/**
 * Answer of deleting an address: code and msg.
 */
public class ObjectBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
