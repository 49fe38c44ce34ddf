// Stand-in for xUtils 2's ResponseInfo (not served by any registry): only the members this app calls.
package com.lidroid.xutils.d;

/**
 * What a successful request hands to the callback: a is the result (the body String, or the
 * downloaded File).
 */
public class f<T> {

    public final T a;

    public f(T result) {
        this.a = result;
    }
}
