/*
 * Draws the letters in equal rows down the view's height, the chosen one red and the rest grey. A
 * touch's y picks a row, and a letter is reported only when the finger reaches a different row.
 * Lifting or cancelling clears the choice, the grey background and the preview text view.
 */
package com.zalnetia.core.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside the city list: "热" (hot cities) then A to Z. Touching a letter reports it
 * and shows it in the text view given.
 */
public class SideBarCityView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /** Whether a grey background shows while touched. */
    public boolean showBg = true;
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means nothing is chosen, so the first touch always reports its letter.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp in pixels, so the letter size follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a view 540 px high each of the 27 rows is 20 px, and row i's baseline sits at 20(i+1)
        // - 5, a quarter row above its bottom.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y 250 on a 540 px view gives 250 / 540 * 27 = 12.5, cast to 12, which is "L". A touch
        // above or below the view gives an index out of range, which is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Up and cancel report no letter; they only reset the view.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (showBg) {
                setBackgroundColor(Color.LTGRAY);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the move events of the gesture coming to this view.
        return true;
    }
}
