/*
 * A ViewPager that owns a GestureDetector whose listener treats a scroll as handled when it is
 * more vertical than horizontal.
 */
package com.zalnetia.linju.view.haolinju;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewPagerChild extends ViewPager {

	private GestureDetector mGesture = null;
	public ViewPagerChild(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context,new GestureListener());
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		//重写GestureDetector.SimpleOnGestureListener 中的下面方法
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// For example, distanceX 3 and distanceY 10 returns true; equal distances return
			// false.
			if (Math.abs(distanceY) > Math.abs(distanceX))
				return true; 
			return false;
		}

	}


}
