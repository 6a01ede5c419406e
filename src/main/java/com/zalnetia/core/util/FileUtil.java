package com.zalnetia.core.util;

import com.zalnetia.core.base.app.AppContext;

import java.io.File;

/**
 * The app's storage folders: the external cache folder when there is one, else the internal one.
 */
public class FileUtil {

    /**
     * The external cache folder may be null when shared storage is unavailable. In that case the
     * internal folder is used.
     */
    public static String getCacheDir() {
        File dir = AppContext.context.getExternalCacheDir();
        if (dir == null)
            dir = AppContext.context.getCacheDir();
        return dir.getAbsolutePath();
    }

    public static String getCacheDir(String subDir) {
        return getDirPath(subDir);
    }

    /** The named folder under the cache folder, made if missing. */
    public static String getDirPath(String name) {
        File dir = new File(getCacheDir(), name);
        // This runs on every call, so a folder deleted between calls is made again.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getLogDir() {
        return getDirPath("Log");
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    /**
     * Children go first because File.delete fails on a folder that is not empty. For a plain file
     * listFiles gives null, and only the file itself is deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
