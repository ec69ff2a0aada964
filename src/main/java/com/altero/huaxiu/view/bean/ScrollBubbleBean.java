package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the scrolling trade notices: code and the notices.
 */
public class ScrollBubbleBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notice: head picture and text.
     */
    public static class DataBean {

        private String content;
        private String head;

        public String getContent() {
            return content;
        }

        public String getHead() {
            return head;
        }
    }
}
