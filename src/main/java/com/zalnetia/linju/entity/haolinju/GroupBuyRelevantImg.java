/*
 * Holds the address of one image of a group-buy activity, read-only and Serializable.
 */
package com.zalnetia.linju.entity.haolinju;

import java.io.Serializable;

/**
 * 拼团活动的一张详情图片
 */
public class GroupBuyRelevantImg implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
