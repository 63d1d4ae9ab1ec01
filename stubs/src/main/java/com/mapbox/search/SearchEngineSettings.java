/*
 * Stand-in for the Mapbox Search SDK's engine settings. No server here, so the access token is
 * not used. Not the real SDK.
 */
package com.mapbox.search;

public class SearchEngineSettings {

    public static class Builder {

        public Builder(String accessToken) {
        }

        public SearchEngineSettings build() {
            return new SearchEngineSettings();
        }
    }
}
