/*
 * A Dialog opened with the given theme resource; it adds nothing else.
 */
package com.zalnetia.linju.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用自定义样式的对话框，内容在 show() 之后由调用方设置
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
