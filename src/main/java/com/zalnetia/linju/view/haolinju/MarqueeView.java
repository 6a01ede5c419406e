/*
 * A one-line TextView whose text scrolls as a marquee without end, because it always reports
 * itself as focused.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动的公告文字
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
    }

    // The marquee only runs on a focused view.
    @Override
    public boolean isFocused() {
        return true;
    }
}
