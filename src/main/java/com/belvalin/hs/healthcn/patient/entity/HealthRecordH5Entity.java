package com.belvalin.hs.healthcn.patient.entity;

/**
 * 健康档案各页面地址
 */
public class HealthRecordH5Entity {
    /** 就诊记录 */
    public String jiuzhen_url;
    /** 检验报告 */
    public String jianyan_url;
    /** 用药清单 */
    public String yongyao_url;
    /** 住院记录 */
    public String zhuyuan_url;
    /** 体检报告 */
    public String tijian_url;
    /** 临检报告 */
    public String linjian_url;
}
