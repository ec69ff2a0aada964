package com.altero.huaxiu.view.bean;

/**
 * Number of browsed services, as text.
 */
public class HistoryNumberBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
