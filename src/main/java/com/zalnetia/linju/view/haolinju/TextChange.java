/*
 * Splits this TextView's text into pieces that each fit on the first line and shows them one after
 * another. On the first layout, segmentationTxt cuts the text at the point where the first line
 * would be ellipsized, shows the first piece, and starts the handler only when there is more than
 * one piece. The handler then steps through the list, and each run schedules the next one.
 * Detaching clears all pending messages, and reattaching restarts the cycle once the text has been
 * split.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动跑马灯的
 */
public class TextChange extends TextView {
    private boolean isSegmented;
    private List<String> list = new ArrayList<>();

    public TextChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the shown text in the list and shows the entry after it, wrapping to index 0 after the
     * last. If two entries are equal, the first match decides the next piece, and if nothing
     * matches, the text stays as it is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (int a = 0; a < list.size(); a++) {
                if (list.get(a).equals(TextChange.this.getText() + ""))
                    if (a < list.size() - 1) {
                        TextChange.this.setText(list.get(a + 1));
                        break;
                    } else {
                        TextChange.this.setText(list.get(0));
                        break;
                    }
            }
            // Reschedules itself whether or not a match was found, so the loop stops only when
            // onDetachedFromWindow removes pending messages.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    /**
     * 标题滑动
     */
    private void segmentationTxt() {
        String texts = getText().toString();
        int textLength = getLayout().getLineEnd(0) + 1;
        // Text that is not ellipsized stays whole, in one piece.
        int maxWidth = getLayout().getEllipsisCount(0) > 0 ? getLayout().getEllipsisStart(0) + 1 : textLength;
        // Ceiling division: with ellipsisStart 9 (maxWidth 10) and lineEnd 25 (textLength 26),
        // count is 3, giving pieces [0,10), [10,20) and [20,25).
        int count = (textLength % maxWidth == 0) ? (textLength / maxWidth) : (textLength / maxWidth + 1);
        for (int a = 0; a < count; a++) {
            // The last piece ends at textLength - 1, which is the first line's end.
            if (a * maxWidth + maxWidth > textLength - 1)
                list.add(texts.substring(a * maxWidth, textLength - 1));
            else
                list.add(texts.substring(a * maxWidth, a * maxWidth + maxWidth));
        }
        if (list.size() > 0) {
            setText(list.get(0));
            if (list.size() > 1)
                handler.sendEmptyMessageDelayed(0, 2500);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getLayout() is only available once layout has run, and onLayout fires repeatedly, so the
        // flag limits splitting to one run.
        if (!isSegmented) {
            segmentationTxt();
            isSegmented = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle stopped on detach.
        if (isSegmented && list.size() > 1)
            handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending message, which stops the rotation while the view is
        // off screen.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces the list object, so any pieces split at the first layout are added to the list
     * passed in here.
     */
    public void setTheContent(List<String> sendContent) {
        this.list = sendContent;
    }
}
