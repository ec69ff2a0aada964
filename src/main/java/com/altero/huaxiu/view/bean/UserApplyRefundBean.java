package com.altero.huaxiu.view.bean;

/**
 * Answer of asking for or withdrawing a refund: code and msg.
 */
public class UserApplyRefundBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
