/*
 * Holds the running orders from a parsed answer as a list of DataBean, each with a nested service
 * class, service and master. Fields are set only by reflection, so keys the answer lacks read as
 * null and code as 0; getData returns the stored list itself, or null when the answer has none.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the running orders: code and the orders.
 */
public class OrderListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One running order.
     */
    public static class DataBean {

        private String address;
        private String address_id;
        private String advance;
        private String class_id;
        private Class_infoBean class_info;
        /**
         * A String; a caller parses it with Long.parseLong before any time arithmetic.
         */
        private String create_time;
        private String exclusive;
        private String fitting;
        private String id;
        /**
         * Both the order and its ShopBean carry latitude and longitude as text; parse each with
         * Double.parseDouble, which throws on null.
         */
        private String latitude;
        private String longitude;
        private String order_number;
        /**
         * State is text, so compare with equals, not ==; two equal strings from separate parses
         * are different objects.
         */
        private String order_state;
        private String phone;
        /**
         * Price as text; parse with BigDecimal, for example new BigDecimal("120.5"), to keep cents
         * exact.
         */
        private String price;
        private ServiceBean service;
        /**
         * May be null in the parsed answer; check it before reading its coordinates or phone.
         */
        private ShopBean shop;
        private String tel_x;
        private String wait_shops;

        public String getAddress() {
            return address;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getAdvance() {
            return advance;
        }

        public String getClass_id() {
            return class_id;
        }

        public Class_infoBean getClass_info() {
            return class_info;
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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrice() {
            return price;
        }

        public ServiceBean getService() {
            return service;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getTel_x() {
            return tel_x;
        }

        public String getWait_shops() {
            return wait_shops;
        }

        /**
         * The service class of the order.
         */
        public static class Class_infoBean {

            private String id;

            public String getId() {
                return id;
            }
        }

        /**
         * The service of the order.
         */
        public static class ServiceBean {

            /**
             * Distinct from the ServiceBean of the other order beans despite equal fields, so
             * values do not pass between them without copying.
             */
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
         * The master of the order.
         */
        public static class ShopBean {

            /**
             * Lacks the true_name that the order-details ShopBean has; it is a distinct class with
             * the same simple name.
             */
            private String latitude;
            private String longitude;
            private String nick;
            private String phone;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getNick() {
                return nick;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
