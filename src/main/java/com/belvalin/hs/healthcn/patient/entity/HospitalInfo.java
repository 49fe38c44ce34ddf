package com.belvalin.hs.healthcn.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

/**
 * One page of the hospital list ({list, more, more_params}) from /reservation/hospital/list.
 */
public class HospitalInfo extends BaseListResponse<HospitalInfo.Hospital> {

    /**
     * 医院
     */
    public static class Hospital {
        public String id;
        public String name;
        /** 图片地址 */
        public String photo;
        public String address;
        /** 等级，空时不显示 */
        public String level;
    }
}
