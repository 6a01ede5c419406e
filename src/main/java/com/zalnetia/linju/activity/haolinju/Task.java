/*
 * Declares one argument-free execute action that returns nothing.
 */
package com.zalnetia.linju.activity.haolinju;

public interface Task {
    void execute();
}
