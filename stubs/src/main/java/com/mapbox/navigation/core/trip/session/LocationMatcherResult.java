/*
 * Stand-in for the Mapbox Navigation SDK's map-matched location: no map matching here, so it
 * holds nothing. Not the real SDK.
 */
package com.mapbox.navigation.core.trip.session;

public class LocationMatcherResult {
}
