// Stand-in for the AMap SDK (map renderer), written for this project: one camera change, applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    LatLng target;
    Float zoom;
    LatLngBounds bounds;
    int padding;
}
