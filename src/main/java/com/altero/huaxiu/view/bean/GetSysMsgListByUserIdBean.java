/*
 * Mirrors GetMessageListByUserIdBean field for field, yet is its own type, so a list of one can't
 * be passed where the other is expected. It has no status code, and data is null until filled.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * System notices of the user.
 */
public class GetSysMsgListByUserIdBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notice; action picks its button.
     */
    public static class DataBean {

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
