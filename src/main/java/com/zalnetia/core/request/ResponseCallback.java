/*
 * Receives one outcome for each request from RequestHelper.
 */
package com.zalnetia.core.request;

/** 
 * @ClassName: ResponseCallback 
 */

public interface ResponseCallback {

	public void onSuccess(ApiResponse response);
	
	public void onError(ErrorType errorType, String msg);
}
