package com.belvalin.hs.healthcn.patient.entity;

/**
 * 是否签约家庭医生
 */
public class IsSignDoctorEntity {
    /** "true" when the user has a signed family doctor */
    public String isSignDoctor;
}
