/*
 * Holds one bulletin category with its id, name, remarks, colour and icon, and is Serializable.
 */
package com.zalnetia.linju.entity.linli;

import java.io.Serializable;

/**
 * A bulletin category (闲聊, 活动...).
 */
public class CategoryList implements Serializable {
    private int id;
    private String name;
    private String remarks;
    /**
     * The colour is kept as text and has to be parsed before it can be used as a colour value.
     */
    private String backgroundColor;
    /** a drawable id, despite the name */
    private int defaultIconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * defaultIconUrl has only a setter, so the icon set here cannot be read back through this
     * class.
     */
    public void setDefaultIconUrl(int defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }
}
