package com.altero.huaxiu.view.bean;

/**
 * Answer to confirming an Alipay payment; only the code is read.
 */
public class AlipaySuccessBean {

    private int code;

    public int getCode() {
        return code;
    }
}
