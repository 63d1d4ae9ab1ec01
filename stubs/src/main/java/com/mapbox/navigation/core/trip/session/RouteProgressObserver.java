/*
 * Stand-in for the Mapbox Navigation SDK's route progress observer. Not the real SDK.
 */
package com.mapbox.navigation.core.trip.session;

import com.mapbox.navigation.base.trip.model.RouteProgress;

public interface RouteProgressObserver {

    void onRouteProgressChanged(RouteProgress routeProgress);
}
