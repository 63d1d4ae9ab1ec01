/*
 * Stand-in for the Mapbox Navigation SDK's routes update: only why the routes changed. Not the
 * real SDK.
 */
package com.mapbox.navigation.core.directions.session;

public class RoutesUpdatedResult {

    private final String reason;

    public RoutesUpdatedResult(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
