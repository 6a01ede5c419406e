package com.zalnetia.server;

/**
 * A community: the CommunitysItemEntity fields. A map place not stored yet has a uid and no
 * neighbourhoodsId; neighbourhoodsStorage gives it one.
 */
public class Community {

    public String neighbourhoodsId;
    public String neighbourhoodsName;
    public String neighbourhoodsAdress;
    public String lat;
    public String lng;
    public String provinceId;
    public String cityId;
    public String uid;
}
