/*
 * Holds a list of reviews as one answer delivers them: a status code, a message and the reviews,
 * each review nesting its author. No member assigns the fields, so until something fills them from
 * outside, code reads 0 and msg, data and every nested value read null.
 */
package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * Reviews of a service.
 */
public class EvaluateBean {

    private int code;
    /**
     * data is null rather than an empty list when it has not been filled, so code iterating the
     * reviews meets either case.
     */
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One review with its author.
     */
    public static class DataBean {

        private String content;
        private String cover;
        private String create_time;
        private String label_info;
        /**
         * level is kept as text, not a number, so any numeric use of it needs parsing first.
         */
        private String level;
        private UserBean user;

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLabel_info() {
            return label_info;
        }

        public String getLevel() {
            return level;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The review's author.
         */
        public static class UserBean {

            private String cover;
            private String nick;

            public String getCover() {
                return cover;
            }

            public String getNick() {
                return nick;
            }
        }
    }
}
