// Stand-in for xUtils 2's HttpException (not served by any registry): only the members this app calls.
package com.lidroid.xutils.c;

/**
 * A failed request. a() is its code: an HTTP status, a server envelope code, or 0 when the
 * connection itself failed. b() is true only when the message came from the server and may be
 * shown to the user.
 */
public class b_2 extends Exception {

    private final int code;
    private final boolean displayable;

    public b_2(int code) {
        super();
        this.code = code;
        this.displayable = false;
    }

    public b_2(int code, String message) {
        super(message);
        this.code = code;
        this.displayable = true;
    }

    public b_2(int code, Throwable cause) {
        super(cause);
        this.code = code;
        this.displayable = false;
    }

    public int a() {
        return code;
    }

    public boolean b() {
        return displayable;
    }
}
