package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the user notice. Only its items are read.
 */
public class UserNoticeBean {

    /**
     * One notice section: title and its lines.
     */
    public static class DataBean {

        private List<String> content;
        private String title;

        public List<String> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
