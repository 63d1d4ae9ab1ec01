/*
 * Stand-in for the Mapbox Navigation SDK's RouterFailure: no directions server here, so it holds nothing.
 * Not the real SDK.
 */
package com.mapbox.navigation.base.route;

public class RouterFailure {
}
