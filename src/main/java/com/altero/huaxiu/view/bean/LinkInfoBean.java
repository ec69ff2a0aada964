package com.altero.huaxiu.view.bean;

/**
 * Answer of a poster or activity link: its title, content, link and sort.
 */
public class LinkInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One link page.
     */
    public static class DataBean {

        private String content;
        private String link;
        private String title;
        private String sort;

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getSort() {
            return sort;
        }
    }
}
