package com.zalnetia.core.entity.base;

import java.io.Serializable;

/**
 * Base of the JSON entities.
 */
public class BaseEntity implements Serializable {
}
