/*
 * Holds only the invoice list, with no status code. Each entry keeps its amount, issue state and
 * type as strings alongside its id, time and e-mail, and data is null until filled from outside.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Invoices the user has asked for.
 */
public class InvoiceListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One invoice summary.
     */
    public static class DataBean {

        private String create_time;
        private String e_mail;
        private String id;
        /**
         * Every entry field is text, so issue_state and type are compared as strings, not numbers.
         */
        private String issue_state;
        private String money;
        private String type;

        public String getCreate_time() {
            return create_time;
        }

        public String getE_mail() {
            return e_mail;
        }

        public String getId() {
            return id;
        }

        public String getIssue_state() {
            return issue_state;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }
    }
}
