package com.belvalin.hs.healthcn.patient.account;

import android.text.TextUtils;

import com.belvalin.hs.healthcn.patient.entity.User;

import java.util.Collections;
import java.util.Map;

/**
 * The app's request parameters. Each request carries the current user's token in the "token"
 * header (none for a user without one, e.g. before the guest login); the uid travels as the "uid"
 * parameter where a call puts it. Headers, query and body parameters are sent sorted by name.
 */
public class RequestParams extends com.lidroid.xutils.http.RequestParams {

    public RequestParams() {
        User user = AccountManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user.token)) {
            addHeader("token", user.token);
        }
    }

    //------------ Query string parameters ----------------

    public void addParameter(String name, String value) {
        addQueryStringParameter(name, value);
    }

    public void put(String name, String value) {
        addParameter(name, value);
    }

    public void addParam(String name, String value) {
        addParameter(name, value);
    }

    public void addParameters(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addParameter(entry.getKey(), entry.getValue());
        }
    }

    public void putAll(Map<String, String> map) {
        addParameters(map);
    }

    //------------ Body parameters ----------------

    public void putValue(String name, String value) {
        addBodyParameter(name, value);
    }

    public void addSignedParam(String name, String value) {
        addBodyParameter(name, value);
    }

    //------------ Sorted by name when sent ----------------

    @SuppressWarnings("unchecked")
    @Override
    public String getQueryString(boolean encode) {
        Collections.sort(headers, new KeyValueNameComparator(this));
        Collections.sort(getQueryStringParams(), new NameValuePairComparator(this));
        return super.getQueryString(encode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public String getBody() {
        Collections.sort(getBodyParams(), new NameValuePairComparator(this));
        return super.getBody();
    }
}
