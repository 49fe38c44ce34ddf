// Stand-in for xUtils 2's RequestParams (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Headers, query string parameters and body parameters of one request. url is the full url, set
 * by the client before sending. The body is the form-encoded body parameters.
 */
public class RequestParams {

    public String url;

    /**
     * Headers, in the order they were added.
     */
    public List<HeaderItem> headers = new ArrayList<HeaderItem>();

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addHeader(String name, String value) {
        headers.add(new HeaderItem(new BasicHeader(name, value)));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * The live list, so a subclass can sort or read it.
     */
    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    /**
     * The live list, so a subclass can sort or read it.
     */
    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    /**
     * The query string without a leading "?"; values are url-encoded when encode is true.
     */
    public String getQueryString(boolean encode) {
        return join(queryStringParams, encode);
    }

    /**
     * The content type of the body.
     */
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * The body as sent.
     */
    public String getBody() {
        return join(bodyParams, true);
    }

    @Override
    public String toString() {
        return join(bodyParams, false) + " ,headers:" + headers;
    }

    private static String join(List<NameValuePair> pairs, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) sb.append('&');
            String value = pair.getValue() == null ? "" : pair.getValue();
            sb.append(encode ? encode(pair.getName()) : pair.getName()).append('=')
                    .append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One header; header is the header itself.
     */
    public static class HeaderItem {
        public final Header header;

        public HeaderItem(Header header) {
            this.header = header;
        }

        @Override
        public String toString() {
            return header.toString();
        }
    }
}
