/*
 * Holds one order's full details from a parsed answer: the outer bean gives code and msg, DataBean
 * the order, and three nested types its master (ShopBean), service class (Class_infoBean) and
 * service (ServiceBean). All order fields, including times, prices and coordinates, are Strings,
 * so callers parse what they need. Fields are set only by reflection, so any absent key reads as
 * null and code as 0.
 */
package com.altero.huaxiu.view.bean;

/**
 * Answer of an order's details: code, msg and the order.
 */
public class OrderInfoBean {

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
     * One order with its times (unix seconds), service, shop and class.
     */
    public static class DataBean {

        private String address;
        private String address_id;
        private String advance;
        /**
         * Each *_time field holds unix seconds as text; to build a java.util.Date, use new
         * Date(Long.parseLong(t) * 1000L). With int math, 1700000000 * 1000 overflows because it
         * exceeds 2147483647, so the long is needed.
         */
        private String cancel_time;
        private String class_id;
        /**
         * A nested object, separate from the flat class_id string above; check it for null before
         * calling getId on it.
         */
        private Class_infoBean class_info;
        private String comment_time;
        private String contact_name;
        private String create_time;
        private String fitting;
        private String id;
        /**
         * Order coordinates as text, to be parsed with Double.parseDouble; ShopBean carries its
         * own pair for the master.
         */
        private String latitude;
        private String longitude;
        private String order_number;
        private String order_state;
        private String pay_time;
        private String phone;
        private String picture;
        /**
         * Price as text, so parse it with BigDecimal to keep cents exact, for example new
         * BigDecimal("88.00").
         */
        private String price;
        private String receive_time;
        private String remark;
        private ServiceBean service;
        private String service_id;
        private String service_time;
        private String serviced_time;
        /**
         * May be null in the parsed answer; guard before reading nick or phone.
         */
        private ShopBean shop;
        private String shop_id;
        private String tel_x;
        /**
         * Another unix-seconds string, handled like cancel_time above.
         */
        private String visit_time;
        /**
         * wait_shops is kept as a single String, not a list; any splitting is left to the caller.
         */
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

        public String getCancel_time() {
            return cancel_time;
        }

        public String getClass_id() {
            return class_id;
        }

        public Class_infoBean getClass_info() {
            return class_info;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getCreate_time() {
            return create_time;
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

        public String getPay_time() {
            return pay_time;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }

        public String getPrice() {
            return price;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getRemark() {
            return remark;
        }

        public ServiceBean getService() {
            return service;
        }

        public String getService_id() {
            return service_id;
        }

        public String getService_time() {
            return service_time;
        }

        public String getServiced_time() {
            return serviced_time;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTel_x() {
            return tel_x;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public String getWait_shops() {
            return wait_shops;
        }

        /**
         * The master of the order.
         */
        public static class ShopBean {

            private String latitude;
            private String longitude;
            private String nick;
            private String phone;
            /**
             * This ShopBean has true_name, which the ShopBean nested in the running-order list
             * lacks, so the two cannot be swapped.
             */
            private String true_name;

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

            public String getTrue_name() {
                return true_name;
            }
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
             * Same fields as the ServiceBean in the order lists, but a distinct class, so values
             * must be copied field by field to move between them.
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
    }
}
