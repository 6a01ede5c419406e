package com.zalnetia.core.util;

import com.zalnetia.core.request.ErrorType;

/**
 * User-facing text for a request error.
 */
public class ErrorMessages {

    /** Network errors get their own text; other errors the given message, else a default. */
    public static String getMessage(ErrorType errorType, String message) {
        if (errorType == ErrorType.ERROR_NONE_NETWORK)
            return "网络未链接！";
        if (errorType == ErrorType.ERROR_NETWORK)
            return "网络不给力，请稍后重试！";
        // A null or empty message counts as none and gets the default text.
        if (StringUtils.isNotEmpty(message))
            return message;
        return "请求失败，刷新试试！";
    }
}
