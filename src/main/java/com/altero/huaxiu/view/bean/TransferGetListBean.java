package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Answer of the wallet records: code, msg and the records.
 */
public class TransferGetListBean {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One wallet record: type, money and time (unix seconds).
     */
    public static class DataBean {

        private String create_time;
        private String money;
        private String type;

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }
    }
}
