/*
 * Carries a single review as a status code plus one data object. With no setters or constructors,
 * unfilled fields keep their defaults, so code is 0 and data null.
 */
package com.altero.huaxiu.view.bean;

/**
 * One review of an order.
 */
public class EvaluateDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The review's level, content, labels and anonymity flag.
     */
    public static class DataBean {

        /**
         * anonym is text rather than a boolean, so a yes/no reading of it depends on the string it
         * holds.
         */
        private String anonym;
        private String content;
        private String labels;
        private String level;

        public String getAnonym() {
            return anonym;
        }

        public String getContent() {
            return content;
        }

        public String getLabels() {
            return labels;
        }

        public String getLevel() {
            return level;
        }
    }
}
