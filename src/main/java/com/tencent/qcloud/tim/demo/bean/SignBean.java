package com.tencent.qcloud.tim.demo.bean;

/**
 * The server's reply to a sign-in.
 */
public class SignBean {
    /**
     * Only code tells success. Other replies in the app treat 200 as success.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
