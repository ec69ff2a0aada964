package com.altero.huaxiu.view.bean;

/**
 * Answer of deleting an address: msg.
 */
public class ObjectBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
