/*
 * Stand-in for the Mapbox Navigation SDK's listener of drop-in UI events: every event does
 * nothing unless overridden. Not the real SDK.
 */
package com.mapbox.navigation.dropin.navigationview;

import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.geojson.Point;
import com.mapbox.maps.EdgeInsets;
import com.mapbox.navigation.base.route.NavigationRoute;
import com.mapbox.navigation.base.route.RouterFailure;
import com.mapbox.navigation.base.route.RouterOrigin;

import java.util.List;

public abstract class NavigationViewListener {

    public void onFreeDrive() {
    }

    public void onDestinationPreview() {
    }

    public void onRoutePreview() {
    }

    public void onActiveNavigation() {
    }

    public void onArrival() {
    }

    public void onDestinationChanged(Point destination) {
    }

    public void onIdleCameraMode() {
    }

    public void onOverviewCameraMode() {
    }

    public void onFollowingCameraMode() {
    }

    public void onCameraPaddingChanged(EdgeInsets padding) {
    }

    public void onAudioGuidanceStateChanged(boolean muted) {
    }

    public void onRouteFetching(long requestId) {
    }

    public void onRouteFetchSuccessful(List<NavigationRoute> routes) {
    }

    public void onRouteFetchFailed(List<RouterFailure> reasons, RouteOptions routeOptions) {
    }

    public void onRouteFetchCanceled(RouteOptions routeOptions, RouterOrigin routerOrigin) {
    }

    public void onInfoPanelHidden() {
    }

    public void onInfoPanelExpanded() {
    }

    public void onInfoPanelCollapsed() {
    }

    public void onInfoPanelDragging() {
    }

    public void onInfoPanelSettling() {
    }

    public void onInfoPanelSlide(float slideOffset) {
    }

    public void onMapClicked(Point point) {
    }

    public void onManeuverExpanded() {
    }

    public void onManeuverCollapsed() {
    }
}
