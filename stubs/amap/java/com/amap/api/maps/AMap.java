// Stand-in for the AMap SDK (map renderer), written for this project: keeps markers, lines and camera, draws nothing.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    // 轨迹线可能在子线程中添加
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private volatile LatLng target;
    private volatile float zoom = 10;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        // The options are ignored here, so a marker gets no position, icon or title from them,
        // unlike AMap, which builds the marker from its options.
        Marker marker = new Marker(markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    // 立即生效，无动画
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
            return;
        }
        if (update.target != null) target = update.target;
        float z = update.zoom != null ? update.zoom : zoom;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    // 中心取范围中点；视图已布局时按256像素瓦片的墨卡托投影求能容下范围的最大级别
    private void fitBounds(LatLngBounds bounds, int padding) {
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        if (sw == null) return;
        target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        int w = view.getWidth() - 2 * padding, h = view.getHeight() - 2 * padding;
        if (w <= 0 || h <= 0) return;
        double dx = (ne.longitude - sw.longitude) / 360;
        double dy = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        double scale = Math.min(w / (256 * dx), h / (256 * dy));
        zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getCameraZoom() {
        return zoom;
    }
}
