/*
 * Holds the list of collected services from a parsed answer; each DataBean wraps one ServiceBean.
 * Fields are set only by reflection, so an absent list is null rather than empty, and getData
 * returns the field itself, so changes to that list are seen by every holder of this bean.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the collected services: code and the collections.
 */
public class MyCollectionBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One collection, holding its service.
     */
    public static class DataBean {

        private ServiceBean service;

        public ServiceBean getService() {
            return service;
        }

        /**
         * The collected service.
         */
        public static class ServiceBean {

            /**
             * Counts and score are Strings, so a caller parses them, for example
             * Integer.parseInt("37") for sales; this ServiceBean is its own type even where
             * another bean nests one with the same fields.
             */
            private String class_id;
            private String cover;
            private String id;
            private String order_number;
            private String received_number;
            private String sales;
            private String score;
            private String title;

            public String getClass_id() {
                return class_id;
            }

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getReceived_number() {
                return received_number;
            }

            public String getSales() {
                return sales;
            }

            public String getScore() {
                return score;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
