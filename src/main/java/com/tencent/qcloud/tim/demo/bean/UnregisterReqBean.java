package com.tencent.qcloud.tim.demo.bean;

/**
 * Same field layout as AddReqBean; each constructor fills only its own group, leaving the rest
 * null and sex at 0.
 */
public class UnregisterReqBean {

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
     * 搜索
     */
    private String searchValue;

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
    public UnregisterReqBean(int sex, String realname, String birthday) {
        // Only this constructor sets sex; other instances send 0.
        this.realname = realname;
        this.sex = sex;
        this.birthday = birthday;
    }

    /**
     * 手机号
     * @param phone
     */
    public UnregisterReqBean(String phone) {
        this.phone = phone;
    }

    /**
     * 搜索
     * @param value
     */
    public UnregisterReqBean(String value,String platform) {
        // Only the search value is kept from this call.
        this.searchValue = value;
    }

    /**
     * 版本与平台
     * @param examine
     * @param packageName
     * @param platform
     */
    public UnregisterReqBean(boolean examine, String packageName, String platform,String sysVersion) {
        // The package name is stored in the appVersion field.
        this.appVersion = packageName;
        this.platform = platform;
    }
}
