/*
 * One row of the doctor list: profile fields plus the booking count, all public.
 */
package com.belvalin.hs.healthcn.patient.entity;

/**
 * 医生列表项
 */
public class DoctorListVO {
    public String id;
    public String avatar;
    public String name;
    /** 职称 */
    public String duty_name;
    /** 擅长 */
    public String specialty;
    /** 预约量 */
    public int count;
}
