package com.altero.huaxiu.view.bean;

/**
 * Answer to publishing or editing a second-hand item.
 */
public class InsertGoodsBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
