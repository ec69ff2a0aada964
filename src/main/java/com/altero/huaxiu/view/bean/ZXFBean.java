package com.altero.huaxiu.view.bean;

/**
 * Answer of paying an order by Alipay: code, msg and the order string (data).
 */
public class ZXFBean {

    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
