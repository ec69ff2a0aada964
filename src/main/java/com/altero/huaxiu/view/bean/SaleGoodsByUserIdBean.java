/*
 * Carries the list of sales as read-only data. No setters or constructors are declared, so this
 * class never assigns its fields, and an instance whose fields were never set reads code 0 and
 * data null. Callers must check data for null before walking it. Each DataBean keeps its ids,
 * phone and price as Strings.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the goods a user sells: code and the sales.
 */
public class SaleGoodsByUserIdBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One sale with its goods, buyer, status and refund state.
     */
    public static class DataBean {

        private String buyer_phone;
        private String cover;
        private String gid;
        private String goods_id;
        private String id;
        private String name;
        /**
         * Only refund and status are ints. When unset they read 0, which cannot be told apart from
         * a 0 that was actually sent.
         */
        private int refund;
        private int status;
        private String thumbnail;
        private String title;
        /**
         * Held as a String, so totals must be parsed before any arithmetic.
         */
        private String total_price;

        public String getBuyer_phone() {
            return buyer_phone;
        }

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
