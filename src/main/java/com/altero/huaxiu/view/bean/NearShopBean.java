/*
 * Holds the shops near an address from a parsed answer, and both it and DataBean implement
 * Serializable so the whole result can travel as one extra. With no serialVersionUID declared, the
 * JVM derives one from the class shape, so changing the fields changes it.
 */
package com.altero.huaxiu.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the shops near an address: code and the shops. Passed between screens as an extra.
 */
public class NearShopBean implements Serializable {

    private int code;
    /**
     * Serialization also needs the runtime list to be serializable, as ArrayList is.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One nearby shop (master).
     */
    public static class DataBean implements Serializable {

        private String cover;
        private String id;
        private String labels;
        private String score;
        private String services;
        private String true_name;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getLabels() {
            return labels;
        }

        public String getScore() {
            return score;
        }

        public String getServices() {
            return services;
        }

        public String getTrue_name() {
            return true_name;
        }
    }
}
