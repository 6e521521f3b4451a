/*
 * One position report; both getPosition overloads build a new LatLng from la as latitude and lo as
 * longitude.
 */
package com.obvivo.bean;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class PositionBean{

    public int PT; // 0毫秒级数据，1秒级数据
    public int P;// 0高德GPS定位，1基站定位，2离线定位
    public double la;// 纬度　
    public double lo;//经度 　
    public int V; //瞬时速度　
    public int A;// 瞬时方向　
    public String D;//手机的设备ID　
    /**
     * The context argument is not used, so the result equals the no-argument overload.
     */
    public LatLng getPosition(Context context) {
        return new LatLng(la, lo);
    }

    public LatLng getPosition() {
        return new LatLng(la, lo);
    }
}
