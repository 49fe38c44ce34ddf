// Stand-in for xUtils 2's HttpException (not served by any registry): only the members this app calls.
package com.lidroid.xutils.exception;

/**
 * A failed request. getExceptionCode() is its code: an HTTP status, a server envelope code, or 0
 * when the connection itself failed. isDisplayable() is true only when the message came from the
 * server and may be shown to the user.
 */
public class HttpException extends Exception {

    private final int code;
    private final boolean displayable;

    public HttpException(int code) {
        super();
        this.code = code;
        this.displayable = false;
    }

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
        this.displayable = true;
    }

    public HttpException(int code, Throwable cause) {
        super(cause);
        this.code = code;
        this.displayable = false;
    }

    public int getExceptionCode() {
        return code;
    }

    public boolean isDisplayable() {
        return displayable;
    }
}
