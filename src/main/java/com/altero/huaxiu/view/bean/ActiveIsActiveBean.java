package com.altero.huaxiu.view.bean;

/**
 * Answer to whether the user may join the activity; only the code is read.
 */
public class ActiveIsActiveBean {

    private int code;

    public int getCode() {
        return code;
    }
}
