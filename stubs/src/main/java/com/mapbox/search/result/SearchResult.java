/*
 * Stand-in for the Mapbox Search SDK's resolved place. Not the real SDK.
 */
package com.mapbox.search.result;

import com.mapbox.geojson.Point;

/**
 * Holds only id, name, coordinate and address; the SDK's holds more.
 */
public class SearchResult {

    private final String id;
    private final String name;
    private final Point coordinate;
    private final SearchAddress address;

    public SearchResult(String id, String name, Point coordinate, SearchAddress address) {
        this.id = id;
        this.name = name;
        this.coordinate = coordinate;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Point getCoordinate() {
        return coordinate;
    }

    public SearchAddress getAddress() {
        return address;
    }
}
