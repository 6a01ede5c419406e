/*
 * Tracks which page a list is on and the rows loaded so far. A caller resets or advances the page
 * and writes it into request params with addPageParams. On success it calls setData for a refresh
 * or addData for a further page. On failure it calls onLoadError or onServerError, which step a
 * failed further page back. Every outcome stops the optional SwipeToLoadLayout's spinners.
 */
package com.zalnetia.core.entity.base;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页状态：当前页、每页条数、已加载的数据，以及请求里的分页参数
 */
public class PageDataHelper {

    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    private int page = FIRST_PAGE;
    private int pageSize = PAGE_SIZE;
    // true while the current load replaces the list (refresh), false while it appends a page
    private boolean refresh = true;
    /**
     * getDataList hands out this same list, so callers see and change the live rows.
     */
    private final List dataList = new ArrayList();
    private SwipeToLoadLayout swipeLayout;

    public void resetPage() {
        page = FIRST_PAGE;
        refresh = true;
    }

    public void nextPage() {
        page++;
        refresh = false;
    }

    public void previousPage() {
        if (page > FIRST_PAGE) {
            page--;
        }
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isFirstPage() {
        return page == FIRST_PAGE;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 写入分页参数：currentIndex 为页码（从1开始），pageCount 为每页条数
     */
    public void addPageParams(Map<String, String> params) {
        if (params != null) {
            // Page 3 with the default size gives currentIndex "3" and pageCount "10".
            params.put("currentIndex", String.valueOf(page));
            params.put("pageCount", String.valueOf(pageSize));
        }
    }

    public List getDataList() {
        return dataList;
    }

    /**
     * The rows of one page (1-based) out of the loaded list.
     */
    public List getPageList(int pageIndex) {
        // Both ends are clamped to the list size: with 15 rows, page 2 gives rows 10 to 14 and
        // page 3 an empty list; pageIndex must be at least 1.
        int from = Math.min((pageIndex - 1) * pageSize, dataList.size());
        int to = Math.min(from + pageSize, dataList.size());
        return new ArrayList(dataList.subList(from, to));
    }

    public void setData(List datas) {
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
        stopIndicators();
    }

    public void addData(List datas) {
        if (datas != null) {
            dataList.addAll(datas);
        }
        stopIndicators();
    }

    public void setSwipeLayout(SwipeToLoadLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void onLoadError() {
        rollBack();
    }

    public void onServerError() {
        rollBack();
    }

    // A failed next page is asked for again on the next pull
    private void rollBack() {
        // Only an appended page is undone: if page 3 fails it drops to 2, so the next nextPage
        // asks for 3 again; a failed refresh stays on page 1.
        if (!refresh && page > FIRST_PAGE) {
            page--;
        }
        stopIndicators();
    }

    private void stopIndicators() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }
}
