// Stand-in for the AMap SDK (location device), written for this project: a platform fix plus its city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;
    private final int errorCode;

    public AMapLocation(Location location, String city, int errorCode) {
        super(location);
        this.city = city;
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    // 0 = 定位成功
    public int getErrorCode() {
        return errorCode;
    }
}
