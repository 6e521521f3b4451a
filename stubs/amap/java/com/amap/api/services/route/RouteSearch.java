// Stand-in for the AMap SDK (route planning server), written for this project: plans a drive as the
// straight line from start to end, split into STEPS steps, timed at a 30 km/h city speed.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    private static final int STEPS = 4;
    private static final double CITY_SPEED = 30 / 3.6;// 米/秒
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        List<DriveStep> steps = new ArrayList<>();
        LatLonPoint last = from;
        for (int i = 1; i <= STEPS; i++) {
            LatLonPoint next = new LatLonPoint(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * i / STEPS,
                    from.getLongitude() + (to.getLongitude() - from.getLongitude()) * i / STEPS);
            double metres = LatLonPoint.distance(last, next);
            List<LatLonPoint> line = new ArrayList<>();
            line.add(last);
            line.add(next);
            steps.add(new DriveStep(line, (float) metres, (float) (metres / CITY_SPEED)));
            last = next;
        }
        final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(new DrivePath(steps)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDriveRouteSearched(result, 1000);
            }
        });
    }
}
