// Stand-in for the AMap SDK (track correction), written for this project: a plain point holder.
package com.amap.api.trace;

public class TraceLocation {
    private double latitude, longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
