/*
 * Stand-in for the Mapbox Navigation SDK's arrival observer. Not the real SDK.
 */
package com.mapbox.navigation.core.arrival;

import com.mapbox.navigation.base.trip.model.RouteLegProgress;
import com.mapbox.navigation.base.trip.model.RouteProgress;

public interface ArrivalObserver {

    void onWaypointArrival(RouteProgress routeProgress);

    void onNextRouteLegStart(RouteLegProgress routeLegProgress);

    void onFinalDestinationArrival(RouteProgress routeProgress);
}
