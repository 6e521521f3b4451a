/*
 * Static helpers for moving a point along a straight segment between two LatLng values, treating
 * longitude as x and latitude as y. getSlope feeds the other helpers: Double.MAX_VALUE marks a
 * segment with equal longitudes, and 0 a segment with equal latitudes. getMoveDistance, getStart
 * and getEnd then work along longitude when the slope is 0 and along latitude otherwise, and
 * isReverse tells whether that coordinate decreases from start to end.
 */
package com.obvivo.util;

import com.amap.api.maps.model.LatLng;

public class SmoothMove {
    /**
     * Length of one move step, in degrees of latitude or longitude.
     */
    private final static double DISTANCE = 0.0001;
    //计算车子从起点到终点的角度
    public static double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);

        float sAngle = 0;
        if (slope == Double.MAX_VALUE) {//与坐标系的y轴平行
            if (endPoint.latitude > startPoint.latitude) {//正y轴方向
                sAngle = 0;
            } else {//负y轴方向
                sAngle = 180;
            }
            return sAngle;
        }

        if (endPoint.longitude < startPoint.longitude) {//向西(含斜率为0)
            sAngle = 180;
        }
        // atan yields -90..90 degrees; 180 is added for westward travel, then 90 is subtracted.
        // For example, due east (slope 0) gives 0+0-90 = -90, due west gives 0+180-90 = 90, and
        // the same-longitude northward case returns 0 earlier.
        double angle = (Math.atan(slope) / Math.PI) * 180;
        return angle + sAngle - 90;
    }
  //获取起点和终点组成线段的斜率
    public static double getSlope(LatLng startPoint, LatLng endPoint) {
        if (endPoint.longitude == startPoint.longitude) {//线段与坐标系的y轴平行，斜率无穷大
            return Double.MAX_VALUE;
        }

        return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
    }
 //是否走地图上的反向
    public static boolean isReverse(LatLng startPoint, LatLng endPoint, double slope) {
        boolean isReverse = false;
        // With slope 0 the point moves along longitude, so reverse means longitude decreases; for
        // every other slope it means latitude decreases.
        if (slope == 0) {//当前线段与坐标系x轴平行
            if (startPoint.longitude > endPoint.longitude) {
                isReverse = true;
            }
        } else {
            if (startPoint.latitude > endPoint.latitude) {
                isReverse = true;
            }
        }
        return isReverse;
    }
 //计算一次触发移动事件的距离
    public static double getMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Latitude change for one step of length DISTANCE along the line,
        // DISTANCE*|slope|/sqrt(1+slope²); for slope 1 this is 0.0001/√2 ≈ 0.0000707. The earlier
        // branch returns the full DISTANCE when only one coordinate changes.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }
 //获取截距
    public static double getInterception(double slope, LatLng point) {
        // The b in latitude = slope*longitude + b for the line through the point.
        return point.latitude - slope * point.longitude;
    }
  //根据斜率取起点的经度或纬度
    public static double getStart(LatLng startPoint, double slope) {
        // Longitude is the moving coordinate only when the slope is 0; this must match
        // getMoveDistance and isReverse.
        return slope == 0 ? startPoint.longitude : startPoint.latitude;
    }

    public static double getEnd(LatLng endPoint, double slope) {
        return slope == 0 ? endPoint.longitude : endPoint.latitude;
    }
}
