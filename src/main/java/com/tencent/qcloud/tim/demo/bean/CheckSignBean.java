package com.tencent.qcloud.tim.demo.bean;

/**
 * The server's reply to whether the user signed in today; result is DES text of "1" or "0".
 */
public class CheckSignBean {
    private int code;
    private String message;
    /**
     * Encrypted text. It must be decrypted before it can be compared with "1".
     */
    private String result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    /**
     * The only field written here. The others come from the parsed reply.
     */
    public void setResult(String result) {
        this.result = result;
    }
}
