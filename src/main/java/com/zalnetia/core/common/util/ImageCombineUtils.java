/*
 * Builds one square image from up to nine picture URLs. combine reports onStart on the caller's
 * thread, then a new thread downloads each URL in turn, drops failed or undecodable ones and draws
 * the rest into a grid. The error and completion callbacks are posted to the main looper. A failed
 * download does not stop the others: onComplete still follows with whatever was drawn.
 */
package com.zalnetia.core.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一组头像下载后拼成一张 sizePx 见方的群头像（最多 9 张，按宫格排列），在主线程回调
 */
public class ImageCombineUtils {

    public interface Callback {
        void onStart(String key);

        void onComplete(String key, Bitmap bitmap);

        void onError(int position, String message);
    }

    private static final int MAX_IMAGES = 9;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each call starts its own thread; onError carries the URL's index in the list, not its place
     * in the grid.
     */
    public void combine(final String key, final List<String> urls, final int sizePx, final Callback cb) {
        cb.onStart(key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<>();
                // URLs past the ninth are never downloaded.
                for (int i = 0; i < urls.size() && i < MAX_IMAGES; i++) {
                    final int position = i;
                    try {
                        Bitmap bitmap = download(urls.get(i));
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onError(position, e.getMessage());
                            }
                        });
                    }
                }
                final Bitmap combined = draw(bitmaps, sizePx);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onComplete(key, combined);
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String url) throws Exception {
        // A null or empty URL yields null and is skipped without an onError.
        if (url == null || url.length() == 0)
            return null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
            connection.disconnect();
        }
    }

    /** Cells of a 1x1, 2x2 or 3x3 grid on a light grey square. */
    private static Bitmap draw(List<Bitmap> bitmaps, int sizePx) {
        Bitmap result = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        // One image fills the square, two to four use 2x2, and five to nine use 3x3; with none,
        // columns is 1 and the result is a plain grey square.
        int columns = bitmaps.size() <= 1 ? 1 : bitmaps.size() <= 4 ? 2 : 3;
        // Integer division: 100 px over 3 columns gives 33-px cells, leaving a 1-px grey strip at
        // the right and bottom.
        int cell = sizePx / columns;
        for (int i = 0; i < bitmaps.size(); i++) {
            int left = (i % columns) * cell;
            // Cells fill row by row: with sizePx 100 and four images, image 3 lands at left 50,
            // top 50.
            int top = (i / columns) * cell;
            canvas.drawBitmap(bitmaps.get(i), null, new Rect(left, top, left + cell, top + cell), null);
        }
        return result;
    }
}
