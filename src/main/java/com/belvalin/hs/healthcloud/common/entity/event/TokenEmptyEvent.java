package com.belvalin.hs.healthcloud.common.entity.event;

import com.lidroid.xutils.exception.HttpException;

/**
 * Pairs the HttpException exception with its payload; both are stored as given, without null checks.
 */
public class TokenEmptyEvent {
    public HttpException exception;
    public Object data;

    public TokenEmptyEvent(HttpException exception, Object data) {
        this.exception = exception;
        this.data = data;
    }
}
