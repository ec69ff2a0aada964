package com.altero.huaxiu.view.bean;

/**
 * Answer to editing the user's profile.
 */
public class ChangedataBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
