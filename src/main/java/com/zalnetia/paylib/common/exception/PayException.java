/*
 * Unchecked exception for payment failures, with an optional message.
 */
package com.zalnetia.paylib.common.exception;

public class PayException extends RuntimeException {
    public PayException() {
    }

    public PayException(String detailMessage) {
        super(detailMessage);
    }
}
