package com.altero.huaxiu.view.bean;

/**
 * Answer to reviewing a pending order or price appeal.
 */
public class ChargebackReviewBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
