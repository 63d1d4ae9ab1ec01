/*
 * Stand-in for the Mapbox Navigation SDK's progress along one leg of a route. Not the real SDK.
 */
package com.mapbox.navigation.base.trip.model;

/**
 * Holds only the five values it is given, without the route leg and step progress that the SDK's
 * leg progress also carries.
 */
public class RouteLegProgress {

    private final int legIndex;
    private final float distanceRemaining;
    private final double durationRemaining;
    private final float distanceTraveled;
    private final float fractionTraveled;

    public RouteLegProgress(int legIndex, float distanceRemaining, double durationRemaining,
                            float distanceTraveled, float fractionTraveled) {
        this.legIndex = legIndex;
        this.distanceRemaining = distanceRemaining;
        this.durationRemaining = durationRemaining;
        this.distanceTraveled = distanceTraveled;
        this.fractionTraveled = fractionTraveled;
    }

    public int getLegIndex() {
        return legIndex;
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
}
