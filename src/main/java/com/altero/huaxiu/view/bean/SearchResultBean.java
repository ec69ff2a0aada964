/*
 * Carries the services a search found. The class assigns nothing itself, so data is null until
 * filled and code reads 0. All six DataBean fields are Strings, numbers included.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of a service search: code and the services found.
 */
public class SearchResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One service found.
     */
    public static class DataBean {

        private String class_id;
        private String cover;
        private String id;
        /**
         * sales and score are Strings, so sorting or comparing them needs parsing first; compared
         * as text, "10" sorts before "9".
         */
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
