/*
 * Holds only the message list, with no status code, unlike most answers beside it; data stays null
 * until filled from outside.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Second-hand trade messages of the user.
 */
public class GetMessageListByUserIdBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One message; action picks its button.
     */
    public static class DataBean {

        /**
         * action is an int and reads 0 when it was not filled.
         */
        private int action;
        private String create_time;
        private String title;

        public int getAction() {
            return action;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
