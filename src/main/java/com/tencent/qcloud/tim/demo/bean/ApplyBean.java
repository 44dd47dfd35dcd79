/*
 * Holds one application record as ten string fields, all set once through the single constructor;
 * the class has no getters or setters.
 */
package com.tencent.qcloud.tim.demo.bean;

public class ApplyBean {

    private String createBy;
    private String createTime;
    private String id;
    private String name;
    private String phone;
    private String reason;
    private String sysOrgCode;
    private String updateBy;
    private String updateTime;
    private String userId;

    /**
     * Arguments are assigned in field order, and since all ten are strings, swapped arguments
     * still compile and silently land in the wrong fields.
     */
    public ApplyBean(String createBy, String createTime, String id, String name, String phone, String reason, String sysOrgCode, String updateBy, String updateTime, String userId) {
        this.createBy = createBy;
        this.createTime = createTime;
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.reason = reason;
        this.sysOrgCode = sysOrgCode;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.userId = userId;
    }
}
