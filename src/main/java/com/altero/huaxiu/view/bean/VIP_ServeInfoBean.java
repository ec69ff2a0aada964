package com.altero.huaxiu.view.bean;

/**
 * Answer of the VIP service text: code and the text.
 */
public class VIP_ServeInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the VIP service text.
     */
    public static class DataBean {

        private String serve_info;

        public String getServe_info() {
            return serve_info;
        }
    }
}
