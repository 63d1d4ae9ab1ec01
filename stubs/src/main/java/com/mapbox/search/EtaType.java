/*
 * Stand-in for the Mapbox Search SDK's EtaType. The search stand-in accepts it and does not use it.
 * Not the real SDK.
 */
package com.mapbox.search;

public class EtaType {

    public EtaType(String name) {
    }
}
