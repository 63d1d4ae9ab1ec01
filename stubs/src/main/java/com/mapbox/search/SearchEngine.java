/*
 * Stand-in for the Mapbox Search SDK's engine, in place of its search server: it matches the
 * query against the short list of places below (name or any address field, ignoring case),
 * honours limit, countries, types and boundingBox, orders by distance from origin when one is
 * given, and answers an error for a blank query. Callbacks are answered at once. Not the real SDK.
 */
package com.mapbox.search;

import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Point;
import com.mapbox.search.result.SearchAddress;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SearchEngine {

    private static final String US = "United States";
    private static final String GB = "United Kingdom";
    private static final String FR = "France";

    private static final List<Place> PLACES = Arrays.asList(
            new Place("us-new-york", "New York", QueryType.PLACE, "us", -74.0060, 40.7128,
                    new SearchAddress(null, null, null, null, null, "New York", null, "New York", US)),
            new Place("us-central-park", "Central Park", QueryType.POI, "us", -73.9654, 40.7829,
                    new SearchAddress(null, "Central Park West", "Upper West Side", null, "10024", "New York", "Manhattan", "New York", US)),
            new Place("us-empire-state", "Empire State Building", QueryType.POI, "us", -73.9857, 40.7484,
                    new SearchAddress("350", "5th Avenue", "Midtown", null, "10118", "New York", "Manhattan", "New York", US)),
            new Place("us-paris", "Paris", QueryType.PLACE, "us", -95.5555, 33.6609,
                    new SearchAddress(null, null, null, null, "75460", "Paris", "Lamar County", "Texas", US)),
            new Place("us-dallas", "Dallas", QueryType.PLACE, "us", -96.7970, 32.7767,
                    new SearchAddress(null, null, null, null, null, "Dallas", "Dallas County", "Texas", US)),
            new Place("us-golden-gate-park", "Golden Gate Park", QueryType.POI, "us", -122.4862, 37.7694,
                    new SearchAddress(null, "John F Kennedy Drive", "Richmond", null, "94118", "San Francisco", null, "California", US)),
            new Place("gb-london", "London", QueryType.PLACE, "gb", -0.1276, 51.5072,
                    new SearchAddress(null, null, null, null, null, "London", null, "England", GB)),
            new Place("gb-hyde-park", "Hyde Park", QueryType.POI, "gb", -0.1657, 51.5073,
                    new SearchAddress(null, "Serpentine Road", "Mayfair", null, "W2 2UH", "London", "Westminster", "England", GB)),
            new Place("gb-downing-street", "10 Downing Street", QueryType.ADDRESS, "gb", -0.1276, 51.5034,
                    new SearchAddress("10", "Downing Street", "Whitehall", null, "SW1A 2AA", "London", "Westminster", "England", GB)),
            new Place("gb-british-museum", "British Museum", QueryType.POI, "gb", -0.1270, 51.5194,
                    new SearchAddress(null, "Great Russell Street", "Bloomsbury", null, "WC1B 3DG", "London", "Camden", "England", GB)),
            new Place("gb-edinburgh", "Edinburgh", QueryType.PLACE, "gb", -3.1883, 55.9533,
                    new SearchAddress(null, null, null, null, null, "Edinburgh", null, "Scotland", GB)),
            new Place("fr-paris", "Paris", QueryType.PLACE, "fr", 2.3522, 48.8566,
                    new SearchAddress(null, null, null, null, null, "Paris", null, "Ile-de-France", FR)),
            new Place("fr-eiffel-tower", "Tour Eiffel", QueryType.POI, "fr", 2.2945, 48.8584,
                    new SearchAddress("5", "Avenue Anatole France", "Gros-Caillou", null, "75007", "Paris", "7e Arrondissement", "Ile-de-France", FR)));

    private SearchEngine() {
    }

    /**
     * Ignores the settings, which in the SDK carry the access token, and builds a new engine on
     * every call.
     */
    public static SearchEngine createSearchEngine(SearchEngineSettings settings) {
        return new SearchEngine();
    }

    /**
     * Returns nothing, whereas the SDK's search returns a task that the caller can cancel.
     */
    public void search(String query, SearchOptions options, SearchSuggestionsCallback callback) {
        if (query == null || query.trim().isEmpty()) {
            callback.onError(new IllegalArgumentException("query must not be blank"));
            return;
        }
        String text = query.trim().toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.matches(text) && place.accepts(options)) {
                found.add(place);
            }
        }
        if (options.origin != null) {
            found.sort(Comparator.comparingDouble(place -> distance(options.origin, place.result.getCoordinate())));
        }
        List<SearchSuggestion> suggestions = new ArrayList<>();
        for (Place place : found.subList(0, Math.min(options.limit, found.size()))) {
            suggestions.add(new SearchSuggestion(place.result.getId()));
        }
        callback.onSuggestions(suggestions, new ResponseInfo());
    }

    /**
     * Resolves each suggestion by looking up its id in the fixed place list, where the SDK asks
     * its server; an id not in the list adds no result, and onError is never called.
     */
    public void select(List<SearchSuggestion> suggestions, SearchMultipleSelectionCallback callback) {
        List<SearchResult> results = new ArrayList<>();
        for (SearchSuggestion suggestion : suggestions) {
            for (Place place : PLACES) {
                if (place.result.getId().equals(suggestion.getId())) {
                    results.add(place.result);
                }
            }
        }
        callback.onResult(suggestions, results, new ResponseInfo());
    }

    // 两点间的球面圆心角，只用于排序
    private static double distance(Point from, Point to) {
        double dLat = Math.toRadians(to.latitude() - from.latitude());
        double dLon = Math.toRadians(to.longitude() - from.longitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude()))
                * Math.cos(Math.toRadians(to.latitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.asin(Math.sqrt(h));
    }

    private static class Place {

        final SearchResult result;
        final QueryType type;
        final String countryCode;

        Place(String id, String name, QueryType type, String countryCode, double longitude, double latitude,
              SearchAddress address) {
            this.result = new SearchResult(id, name, Point.fromLngLat(longitude, latitude), address);
            this.type = type;
            this.countryCode = countryCode;
        }

        boolean matches(String text) {
            SearchAddress a = result.getAddress();
            for (String field : new String[]{result.getName(), a.getHouseNumber(), a.getStreet(), a.getNeighborhood(),
                    a.getLocality(), a.getPostcode(), a.getPlace(), a.getDistrict(), a.getRegion(), a.getCountry()}) {
                if (field != null && field.toLowerCase(Locale.ROOT).contains(text)) {
                    return true;
                }
            }
            return false;
        }

        boolean accepts(SearchOptions options) {
            if (options.types != null && !options.types.contains(type)) {
                return false;
            }
            if (options.countries != null && options.countries.stream()
                    .noneMatch(country -> countryCode.equalsIgnoreCase(country.getCode()))) {
                return false;
            }
            BoundingBox box = options.boundingBox;
            Point point = result.getCoordinate();
            return box == null || (point.longitude() >= box.west() && point.longitude() <= box.east()
                    && point.latitude() >= box.south() && point.latitude() <= box.north());
        }
    }
}
