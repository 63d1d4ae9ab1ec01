/*
 * Stand-in for the Mapbox Search SDK's navigation options. The search stand-in accepts them and
 * does not use them: no directions server here. Not the real SDK.
 */
package com.mapbox.search;

public class SearchNavigationOptions {

    public SearchNavigationOptions(SearchNavigationProfile navigationProfile, EtaType etaType) {
    }
}
