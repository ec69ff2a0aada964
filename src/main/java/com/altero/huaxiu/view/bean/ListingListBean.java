/*
 * Holds one order's bill as parsed from an answer: the outer bean carries the status code and
 * message, DataBean the billed item, and OrderBean the order it belongs to. No setters or
 * constructors exist, so fields are filled only by reflection, and absent keys read as null or 0.
 */
package com.altero.huaxiu.view.bean;

/**
 * Answer of an order's bill: code, msg and the billed item with its order.
 */
public class ListingListBean {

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
     * The billed item of an order (service, price, hours, extra price, VIP content).
     */
    public static class DataBean {

        private String content;
        /**
         * All money and hour amounts are Strings, so a caller must parse them, for example new
         * BigDecimal("12.50"); a null value throws NullPointerException there and non-numeric text
         * throws NumberFormatException.
         */
        private String price;
        private String title;
        private String create_time;
        private String extra_price;
        private String hour_price;
        private String hours;
        private OrderBean order;
        private String service_id;

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExtra_price() {
            return extra_price;
        }

        public String getHour_price() {
            return hour_price;
        }

        public String getHours() {
            return hours;
        }

        public OrderBean getOrder() {
            return order;
        }

        public String getService_id() {
            return service_id;
        }

        /**
         * The order that the bill belongs to.
         */
        public static class OrderBean {

            private String odds;
            /**
             * Separate from DataBean's own price; reach it through getOrder(), which returns null
             * when the answer has no order object.
             */
            private String price;

            public String getOdds() {
                return odds;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
