/*
 * A TextView that shows a fixed loading text from either constructor. clearForRecyle clears any
 * animation set on it.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载中的提示
 */
public class LoadingView extends TextView {

    public LoadingView(Context context) {
        // Passes null attributes so that both constructors set the same text.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加载中...");
    }

    /**
     * Stops any running animation before the page goes away.
     */
    public void clearForRecyle() {
        clearAnimation();
    }
}
