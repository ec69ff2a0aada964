/*
 * Holds the browsing history from a parsed answer: a list of records, each carrying a type plus a
 * GoodsBean and a ServiceBean. A caller reads getType and then uses only the matching getter,
 * since nothing here ensures that the other one is set. Fields get values only by reflection, so
 * absent keys read as null, and getData returns the stored list itself.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the browsing history: code and the records.
 */
public class MyHistoryBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One browsing record: type "1" holds a service, otherwise second-hand goods.
     */
    public static class DataBean {

        private GoodsBean goods;
        private ServiceBean service;
        /**
         * Compared as a String, so use "1".equals(getType()), which is also false when type is
         * null and then falls to the goods branch.
         */
        private String type;

        public GoodsBean getGoods() {
            return goods;
        }

        public ServiceBean getService() {
            return service;
        }

        public String getType() {
            return type;
        }

        /**
         * The second-hand goods that were viewed.
         */
        public static class GoodsBean {

            private String click;
            /**
             * cost_price and click are Strings; parse them before doing arithmetic, for example
             * Double.parseDouble("99.00").
             */
            private String cost_price;
            private String id;
            private String thumbnail;
            private String title;

            public String getClick() {
                return click;
            }

            public String getCost_price() {
                return cost_price;
            }

            public String getId() {
                return id;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The service that was viewed.
         */
        public static class ServiceBean {

            /**
             * A separate type from the ServiceBean in other beans, so a field added there does not
             * appear here.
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
