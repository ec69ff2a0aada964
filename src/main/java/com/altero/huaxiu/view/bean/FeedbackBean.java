package com.altero.huaxiu.view.bean;

/**
 * Answer to sending feedback or a complaint.
 */
public class FeedbackBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
