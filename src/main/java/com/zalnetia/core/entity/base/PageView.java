package com.zalnetia.core.entity.base;

/**
 * 页面模板：基类在创建页面时按 bringContentViewId -> initIntent -> initConstants -> initViews
 * -> initEvents -> setupData 的顺序调用
 */
public interface PageView {

    /**
     * This is called first, so the layout is in place before initViews looks up views.
     */
    int bringContentViewId();

    void initIntent();

    void initConstants();

    void initViews();

    void initEvents();

    void setupData();
}
