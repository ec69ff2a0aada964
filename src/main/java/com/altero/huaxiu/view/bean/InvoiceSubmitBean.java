package com.altero.huaxiu.view.bean;

/**
 * Answer to asking for an invoice.
 */
public class InvoiceSubmitBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
