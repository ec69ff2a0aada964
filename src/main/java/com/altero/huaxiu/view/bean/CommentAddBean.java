package com.altero.huaxiu.view.bean;

/**
 * Answer to posting a review.
 */
public class CommentAddBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
