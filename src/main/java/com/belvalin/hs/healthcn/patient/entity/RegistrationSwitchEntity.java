package com.belvalin.hs.healthcn.patient.entity;

/**
 * 个人中心: whether the registration entries (预约/就诊人) are shown, from /user/center.
 */
public class RegistrationSwitchEntity {
    public boolean show;
}
