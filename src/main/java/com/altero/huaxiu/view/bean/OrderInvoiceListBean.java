package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the orders that can be invoiced: code and the orders.
 */
public class OrderInvoiceListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order that can be invoiced.
     */
    public static class DataBean {

        private String address;
        private String create_time;
        private String id;
        private String pay_price;
        private ServiceBean service;

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getPay_price() {
            return pay_price;
        }

        public ServiceBean getService() {
            return service;
        }

        /**
         * The service of the order.
         */
        public static class ServiceBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
