/*
 * Plain holder of user id, name and avatar in public fields.
 */
package com.tencent.qcloud.tim.demo.bean;

public class IMUserInfo {
    public String userId;
    public String userName;
    public String userAvatar;

    @Override
    public String toString() {
        // Output is labelled UserInfo, and null fields print as null inside quotes.
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
