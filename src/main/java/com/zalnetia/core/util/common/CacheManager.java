/*
 * Writes can run on one background thread, with their callbacks posted to the main thread. Reads
 * always run on the calling thread and call back before load returns. The file name is the MD5 hex
 * of the key, so any key string maps to a valid name. put and get wrap save and load; get also
 * turns a miss into null.
 */
package com.zalnetia.core.util.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.util.cache.ActionCallback;
import com.zalnetia.core.util.cache.CacheCallback;
import com.zalnetia.core.util.cache.CacheMiss;
import com.zalnetia.core.util.cache.CacheReadCallback;
import com.zalnetia.core.util.crypto.SignUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * On-disk object cache with expiry: one file per key holding the expiry time on its first line
 * and the value as JSON after it.
 */
public class CacheManager {

    /**
     * Created eagerly when the class loads; every caller shares this one instance.
     */
    private static CacheManager instance = new CacheManager();
    private final Gson gson = new Gson();
    /**
     * A single thread runs async writes one at a time in the order they were submitted, so the
     * later of two saves to one key ends up on disk.
     */
    private final Executor writer = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Saves the value for duration ms; async writes on a background thread and calls back on the
     * main thread, otherwise it writes and calls back at once.
     */
    public void save(final String key, Object value, long duration, boolean async,
                     final ActionCallback callback) {
        // The expiry is stored as an absolute time: saving at 1000000 ms with a duration of 60000
        // writes "1060000", a newline, then the JSON.
        final String content = (System.currentTimeMillis() + duration) + "\n" + gson.toJson(value);
        if (!async) {
            // The synchronous path calls back on the caller's thread before save returns.
            deliver(write(key, content), callback);
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // write returns its exception instead of throwing, so the error can be carried
                // across to the main thread.
                final Exception error = write(key, content);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(error, callback);
                    }
                });
            }
        });
    }

    public void put(String key, Object value, long duration, boolean async, ActionCallback callback) {
        save(key, value, duration, async, callback);
    }

    /**
     * Reads the value as type; an absent or expired key gives defaultValue, or a CacheMiss when
     * that is null.
     */
    public void load(String key, Object defaultValue, Class type, CacheReadCallback callback) {
        Object value;
        try {
            File file = fileFor(key);
            // A missing file gives null content, then split -1, then a miss.
            String content = file.exists() ? read(file) : null;
            int split = content == null ? -1 : content.indexOf('\n');
            // Content with no newline, or a stored time earlier than now, counts as a miss. A
            // first line that is not a number throws, and the exception reaches onFailed.
            if (split < 0 || Long.parseLong(content.substring(0, split)) < System.currentTimeMillis()) {
                // A non-null default stands in for the miss, so the caller cannot tell it from a
                // stored value.
                value = defaultValue != null ? defaultValue : new CacheMiss();
            } else {
                value = gson.fromJson(content.substring(split + 1), type);
            }
        } catch (Exception e) {
            // onLoaded is called outside the try, so an exception thrown by that callback goes to
            // the caller and is not reported as a load failure.
            callback.onFailed(e);
            return;
        }
        callback.onLoaded(value);
    }

    /** As load, with null for a miss. */
    public void get(String key, Object defaultValue, Class type, final CacheCallback callback) {
        // Unlike load, a null callback here is allowed and silently ignored.
        load(key, defaultValue, type, new CacheReadCallback() {
            @Override
            public void onLoaded(Object cacheEntity) {
                if (callback != null)
                    callback.onSuccess(cacheEntity instanceof CacheMiss ? null : cacheEntity);
            }

            @Override
            public void onFailed(Exception e) {
                if (callback != null)
                    callback.onFailure(e);
            }
        });
    }

    /**
     * A null callback is allowed; the outcome is simply dropped.
     */
    private static void deliver(Exception error, ActionCallback callback) {
        if (callback == null)
            return;
        if (error == null)
            callback.onSuccess();
        else
            callback.onError(error);
    }

    private File fileFor(String key) {
        // The folder is made on every call, so it exists before a write even if it was deleted.
        File dir = new File(AppContext.context.getCacheDir(), "object_cache");
        dir.mkdirs();
        // the MD5 of the key names the file
        return new File(dir, SignUtils.sign(key));
    }

    private Exception write(String key, String content) {
        try {
            // FileOutputStream replaces any earlier content for the key.
            OutputStream out = new FileOutputStream(fileFor(key));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    private static String read(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            // Sized from the file length; the loop below is needed because one read may return
            // fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                // End of stream before the array fills stops the loop, and only the bytes read so
                // far are decoded.
                if (n < 0)
                    break;
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
