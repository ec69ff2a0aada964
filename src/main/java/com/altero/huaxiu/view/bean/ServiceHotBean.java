package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the hot search words: the words.
 */
public class ServiceHotBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One hot search word.
     */
    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
