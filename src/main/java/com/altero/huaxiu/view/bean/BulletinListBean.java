package com.altero.huaxiu.view.bean;

/**
 * Bulletin list; only its entry type is used, by the notice view.
 */
public class BulletinListBean {

    /**
     * One bulletin line: title, address and phone.
     */
    public static class DataBean {

        private String address;
        private String phone;
        private String title;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }
    }
}
