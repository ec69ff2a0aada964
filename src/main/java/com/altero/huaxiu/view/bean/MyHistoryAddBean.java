package com.altero.huaxiu.view.bean;

/**
 * Answer of adding a browsing record: msg.
 */
public class MyHistoryAddBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
