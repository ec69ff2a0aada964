/*
 * Holds the finished orders from a parsed answer: each DataBean is one order with ids of its
 * address, class, service and shop, plus a ServiceBean for the cover and title and a ShopBean for
 * the master's nick. Fields are filled only by reflection, so any key the answer lacks reads as
 * null, and code reads as 0.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the finished orders: code, msg and the orders.
 */
public class OrderFinishListBean {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One finished order.
     */
    public static class DataBean {

        private String address;
        private String address_id;
        private String class_id;
        /**
         * create_time is a String; parse it with Long.parseLong before any date arithmetic.
         */
        private String create_time;
        private String exclusive;
        private String fitting;
        private String id;
        /**
         * Held as text, so compare with equals rather than ==, for example
         * "3".equals(getOrder_state()).
         */
        private String order_state;
        private String phone;
        /**
         * May be null; guard before calling getService().getTitle(), or a NullPointerException
         * follows. The same holds for shop below.
         */
        private ServiceBean service;
        private String service_id;
        private ShopBean shop;
        private String shop_id;

        public String getAddress() {
            return address;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExclusive() {
            return exclusive;
        }

        public String getFitting() {
            return fitting;
        }

        public String getId() {
            return id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getPhone() {
            return phone;
        }

        public ServiceBean getService() {
            return service;
        }

        public String getService_id() {
            return service_id;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getShop_id() {
            return shop_id;
        }

        /**
         * The service of the order.
         */
        public static class ServiceBean {

            private String cover;
            private String title;

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The master who served the order.
         */
        public static class ShopBean {

            /**
             * The only field of this ShopBean, unlike the fuller ShopBean types nested in other
             * order beans.
             */
            private String nick;

            public String getNick() {
                return nick;
            }
        }
    }
}
