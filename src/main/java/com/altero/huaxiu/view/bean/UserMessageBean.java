package com.altero.huaxiu.view.bean;

/**
 * Answer of reading or deleting messages: code and msg.
 */
public class UserMessageBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
