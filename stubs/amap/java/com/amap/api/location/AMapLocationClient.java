// Stand-in for the AMap SDK (location device), written for this project: passes GPS fixes from
// Android's LocationManager through, with the city from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) listener.onLocationChanged(new AMapLocation(location, findCity(location), 0));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only GPS fixes are requested here, each passed on with error code 0, and a missing
            // permission is only logged; AMap's high-accuracy mode also uses network positioning.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                    gpsListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission", e);
        }
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    // 城市取locality，没有时取adminArea（直辖市）
    private String findCity(Location location) {
        try {
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) return null;
            Address address = list.get(0);
            return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        } catch (IOException e) {
            Log.e(TAG, "geocoder failed", e);
            return null;
        }
    }
}
