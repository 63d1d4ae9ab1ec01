/*
 * Stand-in for the Mapbox Maps SDK's map controller. The renderer is not rebuilt: this holds
 * nothing. Not the real SDK.
 */
package com.mapbox.maps;

public class MapboxMap {
}
