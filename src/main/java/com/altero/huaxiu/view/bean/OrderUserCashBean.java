package com.altero.huaxiu.view.bean;

/**
 * Answer of a withdrawal: code and msg.
 */
public class OrderUserCashBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
