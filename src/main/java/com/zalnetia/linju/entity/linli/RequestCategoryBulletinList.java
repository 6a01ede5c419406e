/*
 * Wraps the list of bulletin categories, held in the field data.
 */
package com.zalnetia.linju.entity.linli;

import java.util.List;

/**
 * Answer of requestCategoryBulletinList.
 */
public class RequestCategoryBulletinList {
    private List<CategoryList> data;

    public List<CategoryList> getData() {
        return data;
    }
}
