package com.altero.huaxiu.view.bean;

/**
 * Answer to deleting a second-hand item.
 */
public class DeleteGoodsBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
