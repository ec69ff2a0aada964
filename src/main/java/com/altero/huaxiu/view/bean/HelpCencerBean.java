/*
 * Carries a status code, a message and question entries made of a title and details text. Nothing
 * here sets them, so code reads 0 and the rest read null until filled.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Help centre questions.
 */
public class HelpCencerBean {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question and its answer.
     */
    public static class DataBean {

        private String details;
        private String title;

        public String getDetails() {
            return details;
        }

        public String getTitle() {
            return title;
        }
    }
}
