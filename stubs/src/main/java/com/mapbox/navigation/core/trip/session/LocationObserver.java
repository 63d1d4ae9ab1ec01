/*
 * Stand-in for the Mapbox Navigation SDK's location observer. Not the real SDK.
 */
package com.mapbox.navigation.core.trip.session;

import android.location.Location;

public interface LocationObserver {

    void onNewRawLocation(Location rawLocation);

    void onNewLocationMatcherResult(LocationMatcherResult locationMatcherResult);
}
