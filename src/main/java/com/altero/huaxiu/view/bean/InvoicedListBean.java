/*
 * Holds only the list of orders open to invoicing, each with an address, a creation time, a paid
 * amount and a nested service that exposes just its title. There is no status code, so an unfilled
 * answer shows only a null data list.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Orders not invoiced yet.
 */
public class InvoicedListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order that can be invoiced.
     */
    public static class DataBean {

        private String address;
        private String create_time;
        private String pay_price;
        private ServiceBean service;

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_price() {
            return pay_price;
        }

        /**
         * service is null for an unfilled entry, so reading getService().getTitle() needs a null
         * check first.
         */
        public ServiceBean getService() {
            return service;
        }

        /**
         * The order's service.
         */
        public static class ServiceBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
