/*
 * Stand-in for the Mapbox Search SDK's country filter, an ISO 3166 alpha-2 code. Not the real SDK.
 */
package com.mapbox.search;

public class Country {

    private final String code;

    public Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
