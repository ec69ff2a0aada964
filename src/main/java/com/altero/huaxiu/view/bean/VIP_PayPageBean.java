package com.altero.huaxiu.view.bean;

/**
 * Answer of the VIP payment page: code, msg and the order to pay.
 */
public class VIP_PayPageBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The VIP order to pay; create_time is in unix seconds.
     */
    public static class DataBean {

        private long create_time;
        private String id;
        private String price;
        private String title;
        private String unit;

        public long getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }
    }
}
