/*
 * Holds a result code and a list of purchased-item records, read only through getters. Each record
 * mixes text fields with two int fields that hold the order state.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Second-hand items the user has bought.
 */
public class BuyGoodsByUserIdBean {

    private int code;
    /**
     * A null list means nothing was filled in; callers iterating it need a null check.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bought item with its order status and refund state.
     */
    public static class DataBean {

        private String cover;
        /**
         * Both gid and goods_id are kept side by side; this holder does not relate the two.
         */
        private String gid;
        private String goods_id;
        private String id;
        private String name;
        private String phone;
        /**
         * refund and status are ints and default to 0 when absent, so a missing value cannot be
         * told apart from 0.
         */
        private int refund;
        private int status;
        private String thumbnail;
        private String title;
        /**
         * The price is kept as text; totals or comparisons need parsing first.
         */
        private String total_price;

        public String getCover() {
            return cover;
        }

        public String getGid() {
            return gid;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getRefund() {
            return refund;
        }

        public int getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_price() {
            return total_price;
        }
    }
}
