package com.belvalin.hs.healthcloud.common.util;

/**
 * Prefixes every request path with baseUrl and logs the request before sending it.
 */
public class HealthCloudClient extends com.lidroid.xutils.c_2 {
    private static String baseUrl;

    public HealthCloudClient(){
        a(1000L);
        c(0);
        b(30 * 1000);
        a(30 * 1000);
    }

    /**
     * set base url before everyone
     */
    public static void setBaseUrl(String baseUrl) {
        HealthCloudClient.baseUrl = baseUrl;
    }


    @Override
    public <T> com.lidroid.xutils.d.c_2<T> a(com.lidroid.xutils.d.b.c_2.a_2 method, String url,
                             com.lidroid.xutils.d.d_2 params, com.lidroid.xutils.d.a.d_2<T> callBack) {
        // url is relative; an absolute url would still get baseUrl prepended.
        String targetUrl = baseUrl + url;
        if(params==null){
            com.lidroid.xutils.f.c_2.a("health_cloud->url("+method+"):"+targetUrl);
        }else {
            params.g = targetUrl;
            if (com.lidroid.xutils.d.b.c_2.a_2.GET.equals(method) || com.lidroid.xutils.d.b.c_2.a_2.DELETE.equals(method)) {
                com.lidroid.xutils.f.c_2.a("health_cloud->url("+method+"):"+targetUrl+"?"+params.a(false)+" ,headers:"+params.a);
            } else if(com.lidroid.xutils.d.b.c_2.a_2.POST.equals(method) || com.lidroid.xutils.d.b.c_2.a_2.PUT.equals(method)) {
                String ct = params.c();
                // JSON bodies are logged with headers; other POST and PUT bodies go through
                // toString(). Other methods with params log only the GET/DELETE form.
                if ("application/json".equals(ct))
                    com.lidroid.xutils.f.c_2.a("health_cloud->url("+method+"):"+targetUrl+" ,body:"+params.e()+" ,headers:"+params.a);
                else
                    com.lidroid.xutils.f.c_2.a("health_cloud->url("+method+"):"+targetUrl+" ,body:"+params.toString());
            }
        }
        return super.a(method, targetUrl, params, callBack);
    }


    public void setRetryCount(int count) {
        c(count);
    }

    public void setConnectTimeout(int timeout) {
        a(timeout);
    }

    public void setReadTimeout(int timeout) {
        b(timeout);
    }

    public <T> com.lidroid.xutils.d.c_2<T> request(com.lidroid.xutils.d.b.c_2.a_2 method, String url,
                             com.lidroid.xutils.d.d_2 params, com.lidroid.xutils.d.a.d_2<T> callBack) {
        return a(method, url, params, callBack);
    }

    /**
     * get, post and delete only choose the method; all pass through the prefixing override.
     */
    public <T> com.lidroid.xutils.d.c_2<T> get(String url, com.lidroid.xutils.d.d_2 params, com.lidroid.xutils.d.a.d_2<T> callBack) {
        return a(com.lidroid.xutils.d.b.c_2.a_2.GET, url, params,callBack);
    }

    public <T> com.lidroid.xutils.d.c_2<T> post(String url, com.lidroid.xutils.d.d_2 params, com.lidroid.xutils.d.a.d_2<T> callBack) {
        return a(com.lidroid.xutils.d.b.c_2.a_2.POST, url, params,callBack);
    }

    public <T> com.lidroid.xutils.d.c_2<T> delete(String url, com.lidroid.xutils.d.d_2 params, com.lidroid.xutils.d.a.d_2<T> callBack) {
        return a(com.lidroid.xutils.d.b.c_2.a_2.DELETE, url, params,callBack);
    }

}
