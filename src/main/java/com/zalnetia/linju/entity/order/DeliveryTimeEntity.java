/*
 * Pairs one delivery day with its list of time slots; it is read-only and Serializable.
 */
package com.zalnetia.linju.entity.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配送日期及当天的配送时段
 */
public class DeliveryTimeEntity implements Serializable {
    /** yyyy-MM-dd */
    private String day;
    /** HH:mm-HH:mm */
    private ArrayList<String> time;

    public String getDay() {
        return day;
    }

    /**
     * Returns the list itself, not a copy, so changing it changes this entity.
     */
    public ArrayList<String> getTime() {
        return time;
    }
}
