package com.zalnetia.linju.entity.other;

import java.util.List;

/**
 * Answer of a search; each search names its own subclass, which says where the rows are.
 */
public abstract class SearchResultEntity {
    /**
     * Rows of the answer. Each subclass returns its own list field, which may be null.
     */
    public abstract List getTargetList();
}
