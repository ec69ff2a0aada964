package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Newest app version, for the update dialog.
 */
public class DownLoadInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Version code, download url, update notes and state ("2" hides the dialog's back icon).
     */
    public static class DataBean {

        private List<String> content;
        private String state;
        private String url;
        private int version_code;

        public List<String> getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion_code() {
            return version_code;
        }
    }
}
