package com.altero.huaxiu.view.bean;

/**
 * Answer to a seller's action on a second-hand order (agree refund and the like).
 */
public class AgreeRefundBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
