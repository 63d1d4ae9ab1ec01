/*
 * Stand-in for the Mapbox Search SDK's result types. Not the real SDK.
 */
package com.mapbox.search;

public enum QueryType {
    COUNTRY, REGION, POSTCODE, DISTRICT, PLACE, LOCALITY, NEIGHBORHOOD, STREET, ADDRESS, POI, CATEGORY
}
