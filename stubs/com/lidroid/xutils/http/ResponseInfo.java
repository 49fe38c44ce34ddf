// Stand-in for xUtils 2's ResponseInfo (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

/**
 * What a successful request hands to the callback: result is the result (the body String, or the
 * downloaded File).
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
