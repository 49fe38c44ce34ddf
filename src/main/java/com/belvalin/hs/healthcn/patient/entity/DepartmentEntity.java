package com.belvalin.hs.healthcn.patient.entity;

/**
 * 科室 (first or second level). can_reserve and avatar come only with second-level departments.
 */
public class DepartmentEntity {
    public String id;
    public String name;
    /** "true" when the department itself takes bookings (门诊) */
    public String can_reserve;
    /** 科室图片 */
    public String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
