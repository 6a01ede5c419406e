/*
 * Carries the community name returned after binding a community, with a getter and a setter.
 */
package com.zalnetia.linju.entity.other;

/**
 * 绑定小区的返回
 */
public class BindNeighbourhoodData {
    private String neighbourhoodsName;

    public String getNeighbourhoodsName() {
        return neighbourhoodsName;
    }

    public void setNeighbourhoodsName(String neighbourhoodsName) {
        this.neighbourhoodsName = neighbourhoodsName;
    }
}
