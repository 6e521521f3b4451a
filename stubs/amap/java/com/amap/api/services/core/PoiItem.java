// Stand-in for the AMap SDK (map server types), written for this project: one place of the place list.
package com.amap.api.services.core;

public class PoiItem {
    private final String title, provinceName, cityName, adName, snippet;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, String provinceName, String cityName, String adName, String snippet, LatLonPoint latLonPoint) {
        this.title = title;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    // 区县名
    public String getAdName() {
        return adName;
    }

    // 地址
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
