/*
 * Holds the address of one picture attached to a bulletin, with a getter and a setter.
 */
package com.zalnetia.linju.entity.linli;

/**
 * One picture of a bulletin.
 */
public class NeighboursBulletinImagersList {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
