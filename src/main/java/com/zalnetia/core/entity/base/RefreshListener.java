/*
 * Two callbacks, onRefresh and onLoadMore, for a list that refreshes and loads more.
 */
package com.zalnetia.core.entity.base;

/**
 * 下拉刷新与上拉加载的回调
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
