// Stand-in for xUtils 2's RequestCallBack (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives one request's outcome on the main thread: onRequestStart() first, then either
 * onRequestSuccess(responseInfo) or onRequestFailure(error, msg).
 */
public abstract class RequestCallBack<T> {

    /**
     * The request is about to start.
     */
    public void onRequestStart() {
    }

    /**
     * The request was cancelled.
     */
    public void onCancelled() {
    }

    /**
     * Bytes moved so far out of total.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onRequestSuccess(ResponseInfo<T> responseInfo);

    public abstract void onRequestFailure(HttpException error, String msg);
}
