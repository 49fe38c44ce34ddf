package com.belvalin.hs.healthcn.patient.entity;

/**
 * 关于: the app description and its newest version, from /common/aboutApp.
 */
public class About {
    public String appDesc;
    public String newVersion;
}
