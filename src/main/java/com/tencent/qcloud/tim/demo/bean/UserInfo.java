package com.tencent.qcloud.tim.demo.bean;

import com.tencent.qcloud.tuicore.util.SPUtils;

/**
 * The signed-in user: the server's access token that a login stored, "" when nobody is signed in.
 */
public class UserInfo {
    private static final UserInfo sInstance = new UserInfo();

    public static UserInfo getInstance() {
        return sInstance;
    }

    public String getToken() {
        // Not cached. Each call reads SPUtils, so a new token applies from the next request on.
        return SPUtils.getInstance().getString("token", "");
    }

    public void setToken(String token) {
        SPUtils.getInstance().put("token", token);
    }
}
