package com.altero.huaxiu.view.bean;

/**
 * Answer to collecting or uncollecting a second-hand item.
 */
public class CollectByUserIdBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
