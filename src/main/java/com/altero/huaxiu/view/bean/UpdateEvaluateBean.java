package com.altero.huaxiu.view.bean;

/**
 * Answer of changing an evaluation: code and msg.
 */
public class UpdateEvaluateBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
