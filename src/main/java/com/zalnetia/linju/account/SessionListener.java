/*
 * Callbacks for a user-info request: loading start, result with a from-cache flag, or an error
 * message.
 */
package com.zalnetia.linju.account;

import com.zalnetia.linju.entity.common.UserInfoEntity;

/**
 * 请求会话的回调处理
 */
public interface SessionListener {

    void onLoading();

    void onLoaded(UserInfoEntity userInfo, boolean isFromCache);

    void onError(String errorMsg);
}
