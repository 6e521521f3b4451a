// Stand-in for the AMap SDK (map renderer), written for this project.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    List<LatLng> points = new ArrayList<>();
    /**
     * Starts at 0 here; AMap's PolylineOptions defaults the width to 10.
     */
    float width;
    BitmapDescriptor customTexture;

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        customTexture = texture;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
