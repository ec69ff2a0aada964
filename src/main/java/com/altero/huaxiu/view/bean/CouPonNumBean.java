package com.altero.huaxiu.view.bean;

/**
 * Number of the user's coupons, as text.
 */
public class CouPonNumBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
