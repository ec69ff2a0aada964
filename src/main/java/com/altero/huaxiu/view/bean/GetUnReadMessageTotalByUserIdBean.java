package com.altero.huaxiu.view.bean;

/**
 * Number of unread messages, for the tab badge.
 */
public class GetUnReadMessageTotalByUserIdBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The unread total.
     */
    public static class DataBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }
}
