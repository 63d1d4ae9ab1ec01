/*
 * Stand-in for the Mapbox Navigation SDK's drop-in UI API, which native callers drive. Nothing
 * here drives a real UI, so it holds nothing. Not the real SDK.
 */
package com.mapbox.navigation.dropin;

public class NavigationViewApi {
}
