// Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger: a header view told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
