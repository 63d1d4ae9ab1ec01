/*
 * Stand-in for the Mapbox Search SDK's address of a result. Not the real SDK.
 */
package com.mapbox.search.result;

public class SearchAddress {

    private final String houseNumber;
    private final String street;
    private final String neighborhood;
    private final String locality;
    private final String postcode;
    private final String place;
    private final String district;
    private final String region;
    private final String country;

    public SearchAddress(String houseNumber, String street, String neighborhood, String locality, String postcode,
                         String place, String district, String region, String country) {
        this.houseNumber = houseNumber;
        this.street = street;
        this.neighborhood = neighborhood;
        this.locality = locality;
        this.postcode = postcode;
        this.place = place;
        this.district = district;
        this.region = region;
        this.country = country;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getStreet() {
        return street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getLocality() {
        return locality;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPlace() {
        return place;
    }

    public String getDistrict() {
        return district;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }
}
