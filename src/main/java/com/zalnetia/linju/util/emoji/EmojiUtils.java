package com.zalnetia.linju.util.emoji;

import android.content.Context;

/**
 * 表情文本转换
 */
public class EmojiUtils {

    /**
     * The board types Unicode emoji, which the server keeps and MyEmojiTextView shows as they are,
     * so the text goes out unchanged.
     */
    public static String convert(Context context, String text) {
        // The result is the input itself, null included.
        return text;
    }
}
