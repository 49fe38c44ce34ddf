// Stand-in for xUtils 2's RequestCallBack (not served by any registry): only the members this app calls.
package com.lidroid.xutils.d.a;

/**
 * Receives one request's outcome on the main thread: b() first, then either a(f) or a(b_2, msg).
 */
public abstract class d_2<T> {

    /**
     * The request is about to start.
     */
    public void b() {
    }

    /**
     * The request was cancelled.
     */
    public void c() {
    }

    /**
     * Bytes moved so far out of total.
     */
    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(com.lidroid.xutils.d.f<T> responseInfo);

    public abstract void a(com.lidroid.xutils.c.b_2 error, String msg);
}
