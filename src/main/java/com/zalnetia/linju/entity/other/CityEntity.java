/*
 * Describes one city where the service is open by its region id and name, both strings, and is
 * Serializable.
 */
package com.zalnetia.linju.entity.other;

import java.io.Serializable;

/**
 * 开通城市
 */
public class CityEntity implements Serializable {
    private String regionId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
