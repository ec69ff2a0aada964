package com.altero.huaxiu.view.bean;

/**
 * Answer of confirming that a service is done: code and msg.
 */
public class OrderFulfilServiceBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
