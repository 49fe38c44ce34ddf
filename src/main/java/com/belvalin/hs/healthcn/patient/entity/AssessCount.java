/*
 * Two plain values with no behaviour: a count and a page address.
 */
package com.belvalin.hs.healthcn.patient.entity;

/**
 * 风险评估参与人次
 */
public class AssessCount {
    public int count;  //已参与评估的人次
    public String url;  //"全面了解"页面地址
}
