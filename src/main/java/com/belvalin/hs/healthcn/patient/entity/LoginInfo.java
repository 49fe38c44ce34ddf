package com.belvalin.hs.healthcn.patient.entity;

/**
 * The answer to a login or registration: the session's user, with its uid, token and key.
 */
public class LoginInfo {

    public User user;

    public User getUser() {
        return user;
    }
}
