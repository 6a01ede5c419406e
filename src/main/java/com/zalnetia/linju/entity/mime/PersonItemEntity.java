/*
 * Pairs one hobby tag with whether the user has ticked it.
 */
package com.zalnetia.linju.entity.mime;

/**
 * 个人爱好标签
 */
public class PersonItemEntity {
    private String tag;
    private boolean ischeck;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The accessor is named ischeck() rather than isIscheck(), so bean-naming tools will not see
     * it as the getter of ischeck.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
