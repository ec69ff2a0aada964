package com.altero.huaxiu.view.bean;

/**
 * Number of the user's collections, as text.
 */
public class CollectionNumberBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
