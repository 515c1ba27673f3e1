/*
 * Computes the great-circle distance in meters between two points on a sphere of mean Earth
 * radius. Each point is given longitude first, then latitude.
 */
package com.mimevex.street.utils;

/**
 * 经纬度工具
 */
public class LatngUtil {
    private static final double EARTH_RADIUS = 6371000; // 地球平均半径，米

    /**
     * 两点间距离（米），haversine 公式
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1), radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2), b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        // min(1, ..) stops rounding from pushing sqrt(h) above 1, where asin would return NaN. For
        // example, identical points give h=0 and a distance of 0.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
