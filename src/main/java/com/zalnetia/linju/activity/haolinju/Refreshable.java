/*
 * Declares one argument-free refresh callback that returns nothing.
 */
package com.zalnetia.linju.activity.haolinju;

public interface Refreshable {
    void refresh();
}
