/*
 * Carries one string flag, isNew, through its getter and setter.
 */
package com.tencent.qcloud.tim.demo.bean;

public class GetCodeBean {


    private String isNew;

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
