package com.altero.huaxiu.view.bean;

/**
 * Answer to adding or editing an address.
 */
public class AddAddressBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
