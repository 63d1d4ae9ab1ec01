/*
 * Stand-in for the Mapbox Maps SDK's MapView: an empty view that owns its MapboxMap. Nothing is
 * rendered. Not the real SDK.
 */
package com.mapbox.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final MapboxMap mMapboxMap = new MapboxMap();

    public MapView(Context context) {
        super(context);
    }

    public MapboxMap getMapboxMap() {
        return mMapboxMap;
    }
}
