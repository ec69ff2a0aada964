package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Home activity and news list.
 */
public class ActiveListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One activity entry; only its title is shown.
     */
    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
