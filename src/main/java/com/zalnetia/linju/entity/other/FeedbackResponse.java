/*
 * Tells the ApiResponse base to read a feedback reply's data as FeedbackData.
 */
package com.zalnetia.linju.entity.other;

import com.zalnetia.core.request.ApiResponse;

import java.io.Serializable;

/**
 * 意见反馈的应答
 */
public class FeedbackResponse extends ApiResponse {

    @Override
    public Class getTargetDataClass() {
        return FeedbackData.class;
    }

    public static class FeedbackData implements Serializable {
        /**
         * Stays false unless the reply sets it.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
