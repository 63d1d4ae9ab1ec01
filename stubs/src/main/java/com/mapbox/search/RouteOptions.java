/*
 * Stand-in for the Mapbox Search SDK's route filter. The search stand-in accepts it and does not
 * use it. Not the real SDK.
 */
package com.mapbox.search;

import com.mapbox.geojson.Point;

import java.util.List;

public class RouteOptions {

    public RouteOptions(List<Point> route, Deviation deviation) {
    }

    public static class Deviation {
    }
}
