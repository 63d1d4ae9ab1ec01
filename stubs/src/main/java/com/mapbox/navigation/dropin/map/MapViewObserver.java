/*
 * Stand-in for the Mapbox Navigation SDK's observer of the drop-in UI's MapView. Not the real SDK.
 */
package com.mapbox.navigation.dropin.map;

import com.mapbox.maps.MapView;

public abstract class MapViewObserver {

    public void onAttached(MapView mapView) {
    }

    public void onDetached(MapView mapView) {
    }
}
