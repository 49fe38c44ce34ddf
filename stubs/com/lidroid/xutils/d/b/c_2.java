// Stand-in for xUtils 2's HttpRequest (not served by any registry): only its HttpMethod enum, which this app calls.
package com.lidroid.xutils.d.b;

public class c_2 {

    /**
     * The request methods the app sends.
     */
    public enum a_2 {
        GET, POST, PUT, DELETE
    }
}
