// Stand-in for xUtils 2's HttpHandler (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

import com.lidroid.xutils.HttpUtils;

/**
 * Handed back for every request started by HttpUtils; the app keeps none of them.
 */
public class HttpHandler<T> {
}
