/*
 * Stand-in for the Mapbox Search SDK's callback of a selection of several suggestions. Not the
 * real SDK.
 */
package com.mapbox.search;

import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.util.List;

public interface SearchMultipleSelectionCallback {

    void onResult(List<SearchSuggestion> suggestions, List<SearchResult> results, ResponseInfo responseInfo);

    void onError(Exception e);
}
