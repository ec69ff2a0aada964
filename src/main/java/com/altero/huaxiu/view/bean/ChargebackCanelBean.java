package com.altero.huaxiu.view.bean;

/**
 * Answer to withdrawing a price appeal.
 */
public class ChargebackCanelBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
