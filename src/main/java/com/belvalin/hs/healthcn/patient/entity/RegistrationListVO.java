/*
 * One row of the booking history: where, with whom, when, for which patient, and its status code.
 */
package com.belvalin.hs.healthcn.patient.entity;

/**
 * 挂号记录
 */
public class RegistrationListVO {
    public String id;
    public String hospital_name;
    public String department_name;
    public String doctor_name;
    public String schedule_date;
    /** 就诊人 */
    public String patient_name;
    /** 1 待就诊, 4 已就诊, 5 已取消, 6 爽约 */
    public String status;
}
