/*
 * Stand-in for the Mapbox Search SDK's suggestion, which a selection resolves by its id. Not the
 * real SDK.
 */
package com.mapbox.search.result;

public class SearchSuggestion {

    private final String id;

    public SearchSuggestion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
