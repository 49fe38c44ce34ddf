package com.belvalin.hs.healthcn.patient.account;

import com.lidroid.xutils.http.RequestParams.HeaderItem;

import java.util.Comparator;

/**
 * orders HeaderItem objects by header.getName() with String.compareTo, so the order is
 * case-sensitive; any other type fails the cast
 */
class KeyValueNameComparator implements Comparator {

    RequestParams params;

    KeyValueNameComparator(RequestParams params){
        this.params = params;
    }

    public int compareByName(HeaderItem object1, HeaderItem object2) {
        return object1.header.getName().compareTo(object2.header.getName());
    }

    public int compare(Object object1, Object object2) {
        return compareByName((HeaderItem)object1, (HeaderItem)object2);
    }

}
