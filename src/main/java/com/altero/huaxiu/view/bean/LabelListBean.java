package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the evaluation label list: code and the labels (id, title).
 */
public class LabelListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One evaluation label.
     */
    public static class DataBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
