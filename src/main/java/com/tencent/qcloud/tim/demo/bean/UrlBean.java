/*
 * Stores six string settings, mostly URLs, each reachable through its own getter and setter with
 * no checks or conversion.
 */
package com.tencent.qcloud.tim.demo.bean;

public class UrlBean {


    private String agreementUrl;
    private String buyurl;
    private String examineVersion;
    /**
     * Kept as text rather than a boolean, so callers must compare its string value.
     */
    private String isSign;
    private String privacyUrl;
    private String scurl;


    /**
     * Like isSign, the version is a string, so any ordering or equality check is left to the
     * caller.
     */
    public String getExamineVersion() {
        return examineVersion;
    }

    public void setExamineVersion(String examineVersion) {
        this.examineVersion = examineVersion;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getScurl() {
        return scurl;
    }

    public void setScurl(String scurl) {
        this.scurl = scurl;
    }

    /**
     * Accessor names keep the lower-case field spelling buyurl and scurl.
     */
    public String getBuyurl() {
        return buyurl;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
