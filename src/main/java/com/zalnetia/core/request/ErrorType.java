package com.zalnetia.core.request;

/** 
 * @ClassName: ErrorType 
 * @Description: 请求错误类型
 */

public enum ErrorType {
	/**
	 * 无网络
	 */
	ERROR_NONE_NETWORK,
	/**
	 * 网络不可用
	 */
	ERROR_NETWORK,
	/**
	 * 后台异常
	 */
	ERROR_SERVER_EXCEPTION,
	/**
	 * 客户端获取密钥异常
	 */
	ERROR_GET_SESSION_ERROR,
	
	/**
	 * 客户端获取本地数据缓存
	 */
	ERROR_CACHE;
}
