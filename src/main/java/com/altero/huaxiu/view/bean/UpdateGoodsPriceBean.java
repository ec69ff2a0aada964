package com.altero.huaxiu.view.bean;

/**
 * Answer of changing a second-hand item's price: code and msg.
 */
public class UpdateGoodsPriceBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
