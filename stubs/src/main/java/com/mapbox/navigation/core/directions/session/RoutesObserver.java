/*
 * Stand-in for the Mapbox Navigation SDK's routes observer. Not the real SDK.
 */
package com.mapbox.navigation.core.directions.session;

public interface RoutesObserver {

    void onRoutesChanged(RoutesUpdatedResult result);
}
