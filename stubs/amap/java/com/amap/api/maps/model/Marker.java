// Stand-in for the AMap SDK (map renderer), written for this project: holds what is set, draws nothing.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private boolean visible = true;
    private List<BitmapDescriptor> icons = new ArrayList<>();
    private float anchorU = 0.5f, anchorV = 1f;
    private float rotateAngle;
    private boolean belowMaskLayer;

    public Marker(List<Marker> owner) {
        this.owner = owner;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = Collections.singletonList(icon);
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
    }

    public List<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setBelowMaskLayer(boolean belowMaskLayer) {
        this.belowMaskLayer = belowMaskLayer;
    }

    public boolean isBelowMaskLayer() {
        return belowMaskLayer;
    }

    public void remove() {
        owner.remove(this);
    }
}
