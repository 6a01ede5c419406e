package com.zalnetia.linju.util;

import android.os.CountDownTimer;

/**
 * 倒计时：每隔 countDownInterval 回调 onTick，结束时回调 onFinish；start 和 cancel 可以反复调用
 */
public abstract class CountDownHelper extends CountDownTimer {

    /**
     * Both values are in milliseconds. Subclasses supply onTick and onFinish.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
