package com.altero.huaxiu.view.bean;

/**
 * Answer to recording a search; only the message is logged.
 */
public class AddServiceBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
