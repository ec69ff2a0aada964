/*
 * Holds one invoice record under data; this type has no status code or message, and data is null
 * until filled. The record keeps every value as a string, money and counts included. It covers the
 * title and tax id, the bank data, the contact details, the issue state, the picture and the
 * orders the invoice covers.
 */
package com.altero.huaxiu.view.bean;

/**
 * One invoice's details.
 */
public class InvoiceInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The invoice: title, tax id, amount, state, picture and contact data.
     */
    public static class DataBean {

        private String address;
        private String bank;
        private String bank_account;
        private String content;
        private String create_time;
        private String e_mail;
        private String issue_state;
        /**
         * money and order_count are text, so any sum or check across invoices needs parsing, and a
         * null value fails it.
         */
        private String money;
        private String order_count;
        /**
         * order_ids is a single string rather than a list, and this class does not split it.
         */
        private String order_ids;
        private String phone;
        private String picture;
        private String remark;
        private String tax_id;
        private String title;

        public String getAddress() {
            return address;
        }

        public String getBank() {
            return bank;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getE_mail() {
            return e_mail;
        }

        public String getIssue_state() {
            return issue_state;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_count() {
            return order_count;
        }

        public String getOrder_ids() {
            return order_ids;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }

        public String getRemark() {
            return remark;
        }

        public String getTax_id() {
            return tax_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
