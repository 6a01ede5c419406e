/*
 * Shrinks a picture file to a quality-80 JPEG in the issue cache directory and returns the new
 * file. A first decode reads only the bounds, the sample size doubles until the long side fits,
 * and then the real decode runs at that size.
 */
package com.zalnetia.linju.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnetia.core.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布话题前压缩图片：长边缩到 MAX_SIDE 以内，存为 JPEG 到缓存目录 "issue"（发布后清空）
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The loop only halves: 4000x3000 tries 4000, 2000, then 1000, and decodes at sample 4 to
        // about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file has no bounds above MAX_SIDE, so the loop stops at once and this
        // decode returns null.
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out = new File(FileUtil.getCacheDir("issue"), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
