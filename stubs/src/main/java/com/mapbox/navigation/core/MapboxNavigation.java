/*
 * Stand-in for the Mapbox Navigation SDK's navigation object. No GPS device or directions server
 * here: it keeps whether a trip session runs and the observers registered, where a test can reach
 * them and play the SDK by calling them. Not the real SDK.
 */
package com.mapbox.navigation.core;

import com.mapbox.navigation.core.arrival.ArrivalObserver;
import com.mapbox.navigation.core.directions.session.RoutesObserver;
import com.mapbox.navigation.core.trip.session.LocationObserver;
import com.mapbox.navigation.core.trip.session.RouteProgressObserver;

import java.util.ArrayList;
import java.util.List;

public class MapboxNavigation {

    public final List<RoutesObserver> routesObservers = new ArrayList<>();
    public final List<RouteProgressObserver> routeProgressObservers = new ArrayList<>();
    public final List<ArrivalObserver> arrivalObservers = new ArrayList<>();
    public final List<LocationObserver> locationObservers = new ArrayList<>();
    private boolean tripSessionStarted = false;

    public void startTripSession(boolean withForegroundService) {
        tripSessionStarted = true;
    }

    public void stopTripSession() {
        tripSessionStarted = false;
    }

    public boolean isTripSessionStarted() {
        return tripSessionStarted;
    }

    public void registerRoutesObserver(RoutesObserver observer) {
        routesObservers.add(observer);
    }

    public void unregisterRoutesObserver(RoutesObserver observer) {
        routesObservers.remove(observer);
    }

    public void registerRouteProgressObserver(RouteProgressObserver observer) {
        routeProgressObservers.add(observer);
    }

    public void unregisterRouteProgressObserver(RouteProgressObserver observer) {
        routeProgressObservers.remove(observer);
    }

    public void registerArrivalObserver(ArrivalObserver observer) {
        arrivalObservers.add(observer);
    }

    public void unregisterArrivalObserver(ArrivalObserver observer) {
        arrivalObservers.remove(observer);
    }

    public void registerLocationObserver(LocationObserver observer) {
        locationObservers.add(observer);
    }

    public void unregisterLocationObserver(LocationObserver observer) {
        locationObservers.remove(observer);
    }
}
