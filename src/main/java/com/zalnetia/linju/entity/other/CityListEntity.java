/*
 * Holds the list of open cities that a reply is read into, through one getter and setter pair.
 */
package com.zalnetia.linju.entity.other;

import java.util.List;

/**
 * 已开通城市列表
 */
public class CityListEntity {
    private List<CityEntity> openCityList;

    public List<CityEntity> getOpenCityList() {
        return openCityList;
    }

    public void setOpenCityList(List<CityEntity> openCityList) {
        this.openCityList = openCityList;
    }
}
