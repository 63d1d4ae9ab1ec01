/*
 * Flattens Mapbox trip progress into fastjson objects for the JS side. convertRouteProgress copies
 * the route-level totals and nests the current leg through convertRouteLegProgress. The keys
 * follow the getter names, and each value is stored as the getter returns it.
 */
package com.velrotor.mapbox.navi;

import com.alibaba.fastjson.JSONObject;
import com.mapbox.navigation.base.trip.model.RouteLegProgress;
import com.mapbox.navigation.base.trip.model.RouteProgress;

/**
 * 导航数据转换为JS可用的JSON
 */
public class MapBoxNaviConverter {

    /**
     * 路由进度
     */
    public static JSONObject convertRouteProgress(RouteProgress routeProgress) {
        // routeProgress must not be null; unlike the leg, it is read without a check.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("distanceRemaining", routeProgress.getDistanceRemaining());
        jsonObject.put("durationRemaining", routeProgress.getDurationRemaining());
        jsonObject.put("distanceTraveled", routeProgress.getDistanceTraveled());
        jsonObject.put("fractionTraveled", routeProgress.getFractionTraveled());
        jsonObject.put("remainingWaypoints", routeProgress.getRemainingWaypoints());
        // When there is no current leg, an empty object is still stored here, so JS always finds
        // the currentLegProgress key.
        jsonObject.put("currentLegProgress", convertRouteLegProgress(routeProgress.getCurrentLegProgress()));
        return jsonObject;
    }

    /**
     * 当前路段进度，没有当前路段时为空对象
     */
    public static JSONObject convertRouteLegProgress(RouteLegProgress legProgress) {
        JSONObject jsonObject = new JSONObject();
        if (legProgress != null) {
            jsonObject.put("legIndex", legProgress.getLegIndex());
            jsonObject.put("distanceRemaining", legProgress.getDistanceRemaining());
            jsonObject.put("durationRemaining", legProgress.getDurationRemaining());
            jsonObject.put("distanceTraveled", legProgress.getDistanceTraveled());
            jsonObject.put("fractionTraveled", legProgress.getFractionTraveled());
        }
        return jsonObject;
    }
}
