/*
 * Stand-in for the Mapbox Search SDK's search options. The search stand-in honours limit,
 * boundingBox, countries, types and origin; the other options are accepted and not used. Not the
 * real SDK.
 */
package com.mapbox.search;

import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Point;

import java.util.List;
import java.util.Map;

public class SearchOptions {

    final int limit;
    final BoundingBox boundingBox;
    final List<Country> countries;
    final List<QueryType> types;
    final Point origin;

    private SearchOptions(Builder builder) {
        limit = builder.limit;
        boundingBox = builder.boundingBox;
        countries = builder.countries;
        types = builder.types;
        origin = builder.origin;
    }

    public static class Builder {

        private int limit = 10;
        private BoundingBox boundingBox;
        private List<Country> countries;
        private List<QueryType> types;
        private Point origin;

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder boundingBox(BoundingBox boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder countries(List<Country> countries) {
            this.countries = countries;
            return this;
        }

        public Builder types(List<QueryType> types) {
            this.types = types;
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        /**
         * This setter and the ones after it, down to routeOptions, drop their argument and return
         * the builder, so fuzzy matching, languages, proximity bias and the rest, which shape the
         * SDK's request, change nothing here.
         */
        public Builder fuzzyMatch(boolean fuzzyMatch) {
            return this;
        }

        public Builder ignoreIndexableRecords(boolean ignoreIndexableRecords) {
            return this;
        }

        public Builder indexableRecordsDistanceThresholdMeters(double meters) {
            return this;
        }

        public Builder languages(List<Language> languages) {
            return this;
        }

        public Builder proximity(Point proximity) {
            return this;
        }

        public Builder requestDebounce(int requestDebounce) {
            return this;
        }

        public Builder unsafeParameters(Map<String, String> unsafeParameters) {
            return this;
        }

        public Builder navigationOptions(SearchNavigationOptions navigationOptions) {
            return this;
        }

        public Builder routeOptions(RouteOptions routeOptions) {
            return this;
        }

        public SearchOptions build() {
            return new SearchOptions(this);
        }
    }
}
