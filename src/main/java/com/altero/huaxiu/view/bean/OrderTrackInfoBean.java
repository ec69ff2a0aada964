package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of an order's tracking: code and its steps.
 */
public class OrderTrackInfoBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One tracking step: its name and time (unix seconds).
     */
    public static class DataBean {

        private String order_state;
        private String order_time;

        public String getOrder_state() {
            return order_state;
        }

        public String getOrder_time() {
            return order_time;
        }
    }
}
