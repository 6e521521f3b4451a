// Stand-in for the AMap SDK (map renderer), written for this project: keeps the switches.
package com.amap.api.maps;

public class UiSettings {
    private boolean rotateGestures = true, compass, tiltGestures = true, scaleControls, zoomControls = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGestures;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControls;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }
}
