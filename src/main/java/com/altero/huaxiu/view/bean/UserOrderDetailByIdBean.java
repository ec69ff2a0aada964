/*
 * Carries one order's details, and unlike SaleGoodsByUserIdBean it declares no code or msg, only
 * data. Ids, names, phones and prices are Strings. address_id, pay_way, refund and status are ints
 * and create_time is a long, so those read 0 rather than null when unset.
 */
package com.altero.huaxiu.view.bean;

/**
 * Answer of a second-hand order's details: the order.
 */
public class UserOrderDetailByIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One second-hand order with its goods, buyer, status, pay way and refund state.
     */
    public static class DataBean {

        /**
         * An int, unlike the String ids below, so it reads 0 when unset and must be used as a
         * number, not as text.
         */
        private int address_id;
        private String buyer_name;
        private String buyer_phone;
        private String cover;
        /**
         * A long rather than a String, so it can be used in arithmetic directly and reads 0 when
         * unset.
         */
        private long create_time;
        private String description;
        private String goods_id;
        private String id;
        private String name;
        private String order_id;
        /**
         * pay_way, refund and status are ints whose values this class gives no meaning to; an
         * unset one reads 0.
         */
        private int pay_way;
        private String phone;
        private int refund;
        private int status;
        private String thumbnail;
        private String title;
        private String total_price;

        public int getAddress_id() {
            return address_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_phone() {
            return buyer_phone;
        }

        public String getCover() {
            return cover;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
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

        public String getOrder_id() {
            return order_id;
        }

        public int getPay_way() {
            return pay_way;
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
