// Stand-in for xUtils 2's HttpHandler (not served by any registry): only the members this app calls.
package com.lidroid.xutils.d;

/**
 * Handed back for every request started by com.lidroid.xutils.c_2; the app keeps none of them.
 */
public class c_2<T> {
}
