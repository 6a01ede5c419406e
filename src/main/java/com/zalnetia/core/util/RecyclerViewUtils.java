/*
 * Adds one header or footer to a RecyclerView whose adapter is a DataAdapter, so repeated calls
 * never stack views. It does nothing when one is already present, when the adapter is missing or
 * when the adapter is of another type.
 */
package com.zalnetia.core.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * description: RecyclerView工具类
 *  
 */
public class RecyclerViewUtils {
	public static void addHeaderIfEmpty(RecyclerView recyclerView,View header){
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		// The instanceof test alone would already reject a null adapter.
		if (adapter != null && (adapter instanceof DataAdapter)) {
			DataAdapter dataHeaderAdapter = (DataAdapter) adapter;
			if(dataHeaderAdapter.getHeaderCount()==0){
				dataHeaderAdapter.addHeaderView(header);
			}
		}
	}
	
	public static void addFooterIfEmpty(RecyclerView recyclerView,View footer){
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter != null && (adapter instanceof DataAdapter)) {
			DataAdapter dataHeaderAdapter = (DataAdapter) adapter;
			if(dataHeaderAdapter.getFooterCount()==0){
				dataHeaderAdapter.addFooterView(footer);
			}
		}
	}
}
