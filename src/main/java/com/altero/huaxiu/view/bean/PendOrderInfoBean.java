package com.altero.huaxiu.view.bean;

/**
 * Answer of a pending order notice: code, msg and the notice.
 */
public class PendOrderInfoBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The pending order's number and text.
     */
    public static class DataBean {

        private String content;
        private String order_number;

        public String getContent() {
            return content;
        }

        public String getOrder_number() {
            return order_number;
        }
    }
}
