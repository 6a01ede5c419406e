package com.zalnetia.core.request;

/** 
 * @ClassName: LoadType 
 * @Description: 刷新更多
 */

public enum LoadType {
	/**
	 * 刷新
	 */
	LOAD_TYPE_REFERSH,
	/**
	 * 加载更多
	 */
	LOAD_TYPE_MORE;
}
