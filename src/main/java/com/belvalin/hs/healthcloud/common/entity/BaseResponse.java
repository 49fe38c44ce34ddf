package com.belvalin.hs.healthcloud.common.entity;

/**
 * The server's envelope {code, msg, data, time_diff}; data stays as fastjson parsed it.
 */
public class BaseResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TOKEN_EXPIRED = 11;

    /**
     * The server clock minus this one, kept from the last code 16 answer.
     */
    public static long sTimeDiff;

    public int code;
    public String msg;
    public Object data;
    public long time_diff;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenExpired() {
        return code == CODE_TOKEN_EXPIRED;
    }
}
