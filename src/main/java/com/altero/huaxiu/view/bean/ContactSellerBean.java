package com.altero.huaxiu.view.bean;

/**
 * Answer to contacting a seller and to the other second-hand order actions.
 */
public class ContactSellerBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
