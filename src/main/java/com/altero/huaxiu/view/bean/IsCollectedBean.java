/*
 * Carries a status code and a boolean flag; unfilled, the flag reads false and code reads 0.
 */
package com.altero.huaxiu.view.bean;

/**
 * Whether the service is collected.
 */
public class IsCollectedBean {

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
