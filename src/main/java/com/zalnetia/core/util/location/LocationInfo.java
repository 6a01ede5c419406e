package com.zalnetia.core.util.location;

/**
 * One location fix: the city it falls in (from the local city database) and the address.
 */
public class LocationInfo {
    private String cityId;
    private String cityName;
    private String address;
    private double latitude;
    private double longitude;

    /**
     * The coordinates are those of the fix, not of the city. The address is the city name when no
     * geocoder answer came.
     */
    public LocationInfo(String cityId, String cityName, String address, double latitude, double longitude) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The city id; the region id the server uses for it. */
    public String getRegionId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
