/*
 * A patient contact with public fields and read-only getters. The four-argument constructor fills
 * name, idcard, mobile and isDefault, leaving id and gender null and age 0.
 */
package com.belvalin.hs.healthcn.patient.entity;

/**
 * 就诊人
 */
public class ContactVO {
    public String id;
    public String name;
    public String idcard;
    public String mobile;
    /** 1 默认就诊人 */
    public int isDefault;
    /** 0 when unknown */
    public int age;
    /** "1" 男, otherwise 女 */
    public String gender;

    /**
     * Leaves every field at its default: null strings, isDefault 0 and age 0. The caller then
     * fills the fields one by one.
     */
    public ContactVO() {
    }

    /**
     * isDefault is stored as given. Only 1 means the default contact; any other value does not.
     */
    public ContactVO(String name, String idcard, String mobile, int isDefault) {
        this.name = name;
        this.idcard = idcard;
        this.mobile = mobile;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }
}
