/*
 * Holds only a list of case summaries. There is no result code field, unlike most response holders
 * here, so success cannot be read from this object.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * List of cases.
 */
public class CaseListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One case summary.
     */
    public static class DataBean {

        private String address;
        private String cover;
        private String district;
        private String id;
        /**
         * score is kept as a String, so sorting or averaging needs parsing first.
         */
        private String score;
        /**
         * service_time is kept as text exactly as received; nothing here parses it as a date.
         */
        private String service_time;
        private String title;

        public String getAddress() {
            return address;
        }

        public String getCover() {
            return cover;
        }

        public String getDistrict() {
            return district;
        }

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getService_time() {
            return service_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
