/*
 * An EditText with nothing added, built from layout XML through the two-argument constructor.
 */
package com.zalnetia.linju.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 发布话题的输入框
 */
public class IssueEditText extends EditText {

    public IssueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
