package com.zalnetia.core.entity.city;

/**
 * 城市; itemType 1 marks a letter header row of the city list
 */
public class CityModel {
    private int id;
    private String name;
    public String pinyin;
    /**
     * CityDao fills this from the first character of pinyin.
     */
    public char sectionLetter;
    /**
     * This is 0 for a city row, the default.
     */
    public int itemType;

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
}
