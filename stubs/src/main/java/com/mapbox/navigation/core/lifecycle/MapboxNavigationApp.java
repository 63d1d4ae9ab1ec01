/*
 * Stand-in for the Mapbox Navigation SDK's app-wide holder of the one navigation object. Not the
 * real SDK.
 */
package com.mapbox.navigation.core.lifecycle;

import com.mapbox.navigation.core.MapboxNavigation;

/**
 * Always hands back the same built-in object, unlike the SDK, whose current() gives null until
 * setup has made one.
 */
public class MapboxNavigationApp {

    private static final MapboxNavigation CURRENT = new MapboxNavigation();

    public static MapboxNavigation current() {
        return CURRENT;
    }
}
