package com.tencent.qcloud.tim.demo.bean;

/**
 * Like AddReqBean but without a search field; each constructor fills only its own group of fields.
 */
public class UploadAppBean {


    /**
     * 真实姓名
     * 性别
     * 生日
     */
    private String realname;
    private int sex;
    private String birthday;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 版本与平台
     */
    private String appVersion;
    private String platform;

    /**
     * 个人信息
     * @param sex
     * @param realname
     * @param birthday
     */
    public UploadAppBean(int sex, String realname, String birthday) {
        // Only this constructor sets sex; others leave it 0.
        this.realname = realname;
        this.sex = sex;
        this.birthday = birthday;
    }

    /**
     * 手机号
     * @param phone
     */
    public UploadAppBean(String phone) {
        this.phone = phone;
    }

    /**
     * 版本与平台
     * @param examine
     * @param packageName
     * @param platform
     */
    public UploadAppBean(boolean examine, String packageName, String platform,String sysVersion) {
        // The package name is stored in the appVersion field.
        this.appVersion = packageName;
        this.platform = platform;
    }
}
