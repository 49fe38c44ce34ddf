// Stand-in for xUtils 2's HttpRequest (not served by any registry): only its HttpMethod enum, which this app calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * The request methods the app sends.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
