/*
 * Stand-in for the Mapbox Navigation SDK's progress along the whole route. Not the real SDK.
 */
package com.mapbox.navigation.base.trip.model;

/**
 * Holds only what its constructor is given, without the route and the banner and voice
 * instructions that the SDK's progress carries.
 */
public class RouteProgress {

    private final float distanceRemaining;
    private final double durationRemaining;
    private final float distanceTraveled;
    private final float fractionTraveled;
    private final int remainingWaypoints;
    private final RouteLegProgress currentLegProgress;

    public RouteProgress(float distanceRemaining, double durationRemaining, float distanceTraveled,
                         float fractionTraveled, int remainingWaypoints, RouteLegProgress currentLegProgress) {
        this.distanceRemaining = distanceRemaining;
        this.durationRemaining = durationRemaining;
        this.distanceTraveled = distanceTraveled;
        this.fractionTraveled = fractionTraveled;
        this.remainingWaypoints = remainingWaypoints;
        this.currentLegProgress = currentLegProgress;
    }

    public float getDistanceRemaining() {
        return distanceRemaining;
    }

    public double getDurationRemaining() {
        return durationRemaining;
    }

    public float getDistanceTraveled() {
        return distanceTraveled;
    }

    public float getFractionTraveled() {
        return fractionTraveled;
    }

    public int getRemainingWaypoints() {
        return remainingWaypoints;
    }

    public RouteLegProgress getCurrentLegProgress() {
        return currentLegProgress;
    }
}
