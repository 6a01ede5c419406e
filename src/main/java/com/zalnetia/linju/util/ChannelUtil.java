/*
 * Reads a distribution channel name from the installed package file itself: the first zip entry
 * whose name starts with META-INF/channel_ gives the channel. Any failure to open or read the
 * package falls back to the caller's default.
 */
package com.zalnetia.linju.util;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：安装包 META-INF 下的空文件 channel_xxx 给出渠道 xxx，没有时用默认值
 */
public class ChannelUtil {

    private static final String PREFIX = "META-INF/channel_";

    public static String getChannel(Context context, String defaultChannel) {
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The length check skips a bare META-INF/channel_ entry, so META-INF/channel_abc
                // gives abc and never an empty channel.
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            // no readable package: the default channel
        } finally {
            try {
                if (apk != null) {
                    apk.close();
                }
            } catch (Exception ignored) {
            }
        }
        return defaultChannel;
    }
}
