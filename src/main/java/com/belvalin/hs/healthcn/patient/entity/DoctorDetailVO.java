/*
 * A doctor's or department outpatient's detail. It holds profile fields, then a schedule grouped
 * by hospital and department, and each group holds its bookable slots. All fields are public and
 * the getters return them unchanged. There are no setters and no logic.
 */
package com.belvalin.hs.healthcn.patient.entity;

import java.util.List;

/**
 * 医生（或科室门诊）详情及排班, from /reservation/doctor/detail. schedule is null when there is no
 * schedule.
 */
public class DoctorDetailVO {
    public String id;
    public String name;
    public String avatar;
    /** 职称 */
    public String duty_name;
    /** 擅长 */
    public String specialty;
    /** 预约规则 */
    public String reservation_rule;
    /**
     * One entry per hospital and department pair. getSchedule returns the field as is, so a null
     * must be checked before iterating.
     */
    public List<ScheduleEntity> schedule;
    /** Not from the server: "1" doctor, "2" department, set by the detail screen */
    public String orderType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ScheduleEntity> getSchedule() {
        return schedule;
    }

    /**
     * 某医院某科室的排班
     */
    public static class ScheduleEntity {
        public String department_name;
        public String hospital_name;
        /** 医院预约规则 */
        public String hospital_rule;
        /**
         * The slots for this hospital and department. getContents returns this very list, so
         * changes made through it change this object.
         */
        public List<ContentEntity> contents;

        public String getDepartment_name() {
            return department_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getHospital_rule() {
            return hospital_rule;
        }

        public List<ContentEntity> getContents() {
            return contents;
        }

        /**
         * 一个可预约时段; id is the schedule id sent when booking.
         */
        public static class ContentEntity {
            public String id;
            public String schedule_date;
            public String time_range;
            public String time;
            public String display;
            /** 挂号费（元） */
            public String fee;
            public String disease_type;
            /** 号源类型 */
            public String order_num_type;
            /** false once the slot is full */
            public boolean can_reserve;

            public String getId() {
                return id;
            }

            public String getDisplay() {
                return display;
            }

            public String getFee() {
                return fee;
            }

            public String getDisease_type() {
                return disease_type;
            }

            /**
             * The boolean getter follows the field name, hence the underscore in isCan_reserve.
             */
            public boolean isCan_reserve() {
                return can_reserve;
            }
        }
    }
}
