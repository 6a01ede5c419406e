/*
 * Describes one community with its server id, name, address, coordinates, region ids and map uid.
 * All of these are strings with plain getters and setters.
 */
package com.zalnetia.linju.entity.mime;

/**
 * 小区; a map place not yet stored on the server has a uid and no neighbourhoodsId
 */
public class CommunitysItemEntity {
    private String neighbourhoodsId;
    private String neighbourhoodsName;
    private String neighbourhoodsAdress;
    /**
     * Latitude and longitude are text, so they must be parsed to numbers before any distance or
     * map calculation.
     */
    private String lat;
    private String lng;
    /**
     * provinceId and cityId are region ids held as strings, so compare them with equals rather
     * than ==.
     */
    private String provinceId;
    private String cityId;
    private String uid;

    public String getNeighbourhoodsId() {
        return neighbourhoodsId;
    }

    public void setNeighbourhoodsId(String neighbourhoodsId) {
        this.neighbourhoodsId = neighbourhoodsId;
    }

    public String getNeighbourhoodsName() {
        return neighbourhoodsName;
    }

    public void setNeighbourhoodsName(String neighbourhoodsName) {
        this.neighbourhoodsName = neighbourhoodsName;
    }

    public String getNeighbourhoodsAdress() {
        return neighbourhoodsAdress;
    }

    public void setNeighbourhoodsAdress(String neighbourhoodsAdress) {
        this.neighbourhoodsAdress = neighbourhoodsAdress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The name shown for the community. */
    public String getCommunityName() {
        return neighbourhoodsName;
    }
}
