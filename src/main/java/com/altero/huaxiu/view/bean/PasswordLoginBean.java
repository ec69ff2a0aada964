/*
 * Holds the answer of a password log-in: status in code and msg, and the user with its token in
 * DataBean. Its shape matches the SMS-code log-in answer, yet the two are separate classes, so a
 * field added to one is not in the other. Fields arrive only by reflection; getData is null when
 * no user is sent.
 */
package com.altero.huaxiu.view.bean;

/**
 * Answer of the log-in by password: code, msg and the user.
 */
public class PasswordLoginBean {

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
     * The logged-in user.
     */
    public static class DataBean {

        private String cover;
        private String gender;
        private String id;
        private String nick;
        private String nickname;
        private String openid;
        private String phone;
        private String token;

        public String getCover() {
            return cover;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
