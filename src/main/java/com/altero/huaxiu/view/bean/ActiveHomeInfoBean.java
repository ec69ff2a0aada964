package com.altero.huaxiu.view.bean;

/**
 * Home page promotion slot: the cover and link of the current activity.
 */
public class ActiveHomeInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The promotion's cover picture and page link.
     */
    public static class DataBean {

        private String cover;
        private String link;

        public String getCover() {
            return cover;
        }

        public String getLink() {
            return link;
        }
    }
}
