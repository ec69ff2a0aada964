package com.altero.huaxiu.view.bean;

/**
 * Invoice data last used by the user, to fill the form.
 */
public class InvoiceUserInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Title type, title, tax id and e-mail.
     */
    public static class DataBean {

        private String e_mail;
        private String tax_id;
        private String title;
        private String title_type;

        public String getE_mail() {
            return e_mail;
        }

        public String getTax_id() {
            return tax_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_type() {
            return title_type;
        }
    }
}
