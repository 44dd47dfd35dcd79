/*
 * Gson fills code, message and the still-encrypted result straight from the reply. The
 * live-friends list itself never comes from the JSON. Something must decode result and pass the
 * list to setInfo before getInfo returns anything but null.
 */
package com.tencent.qcloud.tim.demo.bean;

import java.util.List;

/**
 * The server's reply of the friends who are live; result is DES text of a JSON list of ResultBean.
 */
public class FriendsBean {
    private int code;
    private String message;
    private String result;
    /**
     * Gson skips transient fields, so a reply can't fill this and serializing the bean leaves it
     * out. It stays null until setInfo is called.
     */
    private transient List<ResultBean> info;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public List<ResultBean> getInfo() {
        return info;
    }

    public void setInfo(List<ResultBean> info) {
        this.info = info;
    }

    /**
     * One live friend as a row of the decoded list. All five fields stay strings as sent,
     * including startDate, which is not parsed here.
     */
    public static class ResultBean {
        private String avatar;
        private String realname;
        private String liveName;
        private String username;
        private String startDate;

        public String getAvatar() {
            return avatar;
        }

        public String getRealname() {
            return realname;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getUsername() {
            return username;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
