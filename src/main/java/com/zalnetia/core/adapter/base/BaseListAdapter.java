package com.zalnetia.core.adapter.base;

import android.widget.BaseAdapter;

/**
 * ListView 适配器的基类
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
