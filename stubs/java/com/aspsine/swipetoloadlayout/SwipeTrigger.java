// Stand-in for SwipeToLoadLayout's SwipeTrigger: a header or footer view told how the swipe goes.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
