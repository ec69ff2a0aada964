package com.altero.huaxiu.view.bean;

/**
 * One case's details.
 */
public class CaseInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Case content (HTML) and the service it belongs to.
     */
    public static class DataBean {

        private String class_id;
        private String content;
        private String service_id;

        public String getClass_id() {
            return class_id;
        }

        public String getContent() {
            return content;
        }

        public String getService_id() {
            return service_id;
        }
    }
}
