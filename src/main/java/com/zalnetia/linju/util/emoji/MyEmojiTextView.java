package com.zalnetia.linju.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a bulletin or comment; its emoji are the Unicode characters the emoji board types, so
 * the text is shown as it is.
 */
public class MyEmojiTextView extends TextView {

    /**
     * Adds nothing to TextView. Both constructors are there so it can be made in code or XML.
     */
    public MyEmojiTextView(Context context) {
        super(context);
    }

    public MyEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
