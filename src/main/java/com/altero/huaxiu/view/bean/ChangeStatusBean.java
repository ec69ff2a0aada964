package com.altero.huaxiu.view.bean;

/**
 * Answer to collecting or uncollecting a service.
 */
public class ChangeStatusBean {

    private int code;

    public int getCode() {
        return code;
    }
}
