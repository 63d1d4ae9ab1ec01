/*
 * Stand-in for the Mapbox Search SDK's response details: no server here, so it holds nothing.
 * Not the real SDK.
 */
package com.mapbox.search;

public class ResponseInfo {
}
