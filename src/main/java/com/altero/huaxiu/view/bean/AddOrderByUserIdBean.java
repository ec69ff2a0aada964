package com.altero.huaxiu.view.bean;

/**
 * Answer to placing an order for a second-hand item.
 */
public class AddOrderByUserIdBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
