package com.zalnetia.server;

/**
 * The latest Android version the server offers (UpdateInfo); an update when versionCode is above
 * the app's.
 */
public class Version {

    public String versionCode;
    public String downloadUrl;
    public String forceUpdate;
    public String updateContent;
}
