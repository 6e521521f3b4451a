package com.obvivo.bean;

import com.amap.api.maps.model.LatLng;

public class TPositionBean{

    public int P;// 0高德GPS定位，1基站定位，2离线定位
    public double la;// 纬度　
    public double lo;//经度 　
    public float V; //瞬时速度　
    public int A;// 瞬时方向　
    public String D;//手机的设备ID　
    public String U; // 更新时间
    /**
     * Same argument order as PositionBean: la first, then lo.
     */
    public LatLng getPosition() {
        return new LatLng(la, lo);
    }
}
