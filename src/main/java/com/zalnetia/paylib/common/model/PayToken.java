/*
 * Serializable holder for a single token string that is readable but has no setter.
 */
package com.zalnetia.paylib.common.model;

import java.io.Serializable;

public class PayToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
