package com.altero.huaxiu.view.bean;

/**
 * Answer to clearing the browsing history.
 */
public class HistoryClearBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
