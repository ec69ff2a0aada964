package com.altero.huaxiu.view.bean;

/**
 * Activity details for the order form: result code, message and the activity.
 */
public class ActiveInfoBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Activity title, hint text and its switch ("1" means a discount activity is on).
     */
    public static class DataBean {

        private String desc;
        private String switchX;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getSwitchX() {
            return switchX;
        }

        public String getTitle() {
            return title;
        }
    }
}
