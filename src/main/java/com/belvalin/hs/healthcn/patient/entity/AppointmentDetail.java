package com.belvalin.hs.healthcn.patient.entity;

/**
 * 预约单详情, returned by /reservation/order (creation) and /reservation/orderDetail.
 */
public class AppointmentDetail {
    public String id;
    public String hospital_name;
    public String department_name;
    public String doctor_name;
    public String schedule_date;
    public String time_range;
    public String time;
    public String fee;
    /** 就诊人 */
    public String patient_name;
    /** 1 初诊, 2 复诊 */
    public String patient_type;
    /** 1 待就诊, 4 已就诊, 5 已取消, 6 爽约 */
    public String status;
}
