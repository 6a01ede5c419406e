/*
 * Declares a single check that returns a boxed Boolean result.
 */
package com.zalnetia.linju.activity.haolinju;

public interface Condition {
    Boolean check();
}
