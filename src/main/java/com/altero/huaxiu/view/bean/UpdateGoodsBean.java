package com.altero.huaxiu.view.bean;

/**
 * Answer of changing second-hand goods: code and msg.
 */
public class UpdateGoodsBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
