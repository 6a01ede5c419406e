/*
 * Shows one swipeable page per image URL, with a dot indicator laid over the bottom edge, and can
 * turn pages on a timer. setDataForUrl is the entry point: it stops any timer, installs a fresh
 * adapter over the list and resets the dots. When a positive delay is set and there are at least
 * two URLs, it also posts the roll runnable. Page changes from swipes and from the timer both
 * reach the indicator through the pager's listener. setAutoRollTime has to be called before
 * setDataForUrl for the timer to start.
 */
package com.zalnetia.autoviewlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.autoviewlib.util.ViewMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一页一张网络图片，底部圆点指示；autoRollTime 毫秒自动翻页，-1 不自动翻页
 */
public class MyAutoView extends FrameLayout {

    private final ViewPager pager;
    private final CustomIndicator indicator;
    /**
     * Created on the constructing thread's looper, so roll runs on the thread that built the view.
     */
    private final Handler handler = new Handler();
    private List<String> urls = new ArrayList<>();
    private int autoRollTime = -1;
    /**
     * True from a timer start in setDataForUrl until stopTimer.
     */
    private boolean timerIsRun;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 0) {
                // Wraps back to the first page. For example, 3 URLs on page 2 gives (2 + 1) % 3 =
                // 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            // Re-posts itself, so rolling goes on until stopTimer removes it; autoRollTime is read
            // again on every run.
            handler.postDelayed(this, autoRollTime);
        }
    };

    public MyAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CustomIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // Keeps the dots 8 dp above the bottom edge.
        params.bottomMargin = ViewMeasure.dpToPx(context, 8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for both user swipes and timer turns, keeping the selected dot in step with
                // the page.
                indicator.setCurrentPosition(position);
            }
        });
    }

    public void setNormalDrawable(Drawable drawable) {
        indicator.setNormalDrawable(drawable);
    }

    public void setSelectedDrawable(Drawable drawable) {
        indicator.setSelectedDrawable(drawable);
    }

    public void setAutoRollTime(int millis) {
        autoRollTime = millis;
    }

    public boolean getTimerIsRun() {
        return timerIsRun;
    }

    public void stopTimer() {
        handler.removeCallbacks(roll);
        timerIsRun = false;
    }

    public void setDataForUrl(List<String> urls) {
        // Removing a pending roll first stops a repeated call from running two timers at once.
        stopTimer();
        this.urls = urls;
        pager.setAdapter(new ImagePagerAdapter());
        indicator.setCount(urls.size());
        // Puts the dots back on the first page to match the fresh adapter.
        indicator.setCurrentPosition(0);
        if (autoRollTime > 0 && urls.size() > 1) {
            timerIsRun = true;
            handler.postDelayed(roll, autoRollTime);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view that loads its URL; destroyItem removes it when the pager
            // drops the page.
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            image.setImageURI(android.net.Uri.parse(urls.get(position)));
            container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
