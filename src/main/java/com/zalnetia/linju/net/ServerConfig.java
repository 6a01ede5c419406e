/*
 * Keeps the server URLs: at class load the stored URL, or a default, goes through setServiceUrl,
 * which derives serviceUrl and serviceBaseUrl, the prefix of every NetClient URL, and stores the
 * given URL back in Hawk.
 */
package com.zalnetia.linju.net;

import com.orhanobut.hawk.Hawk;

public class ServerConfig {
    public static String serviceUrl;
    protected static String serviceBaseUrl;

    public static void setServiceUrl(String url) {
        if(url.contains("api.servicehost.example")){
            serviceUrl = url;
        }else {
            serviceUrl = url + "/WeiLe";
        }

        serviceBaseUrl =serviceUrl + "/WeiLeService";

        Hawk.put("HAWK_KEY_SERVICE_URL", url);
    }

    public static void updateServiceUrl(String url) {
        setServiceUrl(url);
    }

    static {
        String url = Hawk.get("HAWK_KEY_SERVICE_URL", "http://api.servicehost.example");

        setServiceUrl(url);
    }
}
