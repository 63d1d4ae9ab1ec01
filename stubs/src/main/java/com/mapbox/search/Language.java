/*
 * Stand-in for the Mapbox Search SDK's Language. The search stand-in accepts it and does not use it.
 * Not the real SDK.
 */
package com.mapbox.search;

public class Language {

    public Language(String name) {
    }
}
