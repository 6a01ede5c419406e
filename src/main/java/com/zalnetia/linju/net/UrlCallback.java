package com.zalnetia.linju.net;

/**
 * Callback reporting a URL change and a dismissal.
 */
public interface UrlCallback {
    void onUrlChanged(String url);

    void onDismiss();

}
