/*
 * Carries a class's services, with the same six fields as SearchResultBean's items plus two
 * counts. Every field is a String. Nothing here assigns them, so code reads 0 and data null until
 * filled.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the services of a class: code and the services.
 */
public class ServiceGetListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One service of the class.
     */
    public static class DataBean {

        private String class_id;
        private String cover;
        private String id;
        /**
         * order_number and received_number are Strings too, so parse each before adding: "3" + "4"
         * joins to "34" rather than 7.
         */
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
