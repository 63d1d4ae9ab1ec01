/*
 * Exposes a uni-app module method that runs a Mapbox place search from a JSON options object and
 * reports the outcome to the script callback. search reads each recognised key, converts
 * coordinates, boxes, query types and string lists with the private helpers, and applies them to a
 * SearchOptions builder. The engine is created lazily from a token in the string resources and
 * cached in a field that activity destruction clears. A search runs in two asynchronous steps: all
 * suggestions from the first step are passed to select, and only the resolved results are
 * flattened into JSON and delivered as an onResult event, while a failure on either step is
 * delivered as onError.
 */
package com.velrotor.mapbox.search;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Point;
import com.mapbox.search.Country;
import com.mapbox.search.EtaType;
import com.mapbox.search.Language;
import com.mapbox.search.QueryType;
import com.mapbox.search.ResponseInfo;
import com.mapbox.search.RouteOptions;
import com.mapbox.search.SearchEngine;
import com.mapbox.search.SearchEngineSettings;
import com.mapbox.search.SearchMultipleSelectionCallback;
import com.mapbox.search.SearchNavigationOptions;
import com.mapbox.search.SearchNavigationProfile;
import com.mapbox.search.SearchOptions;
import com.mapbox.search.SearchSuggestionsCallback;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;
import com.velrotor.mapbox.R;
import com.velrotor.mapbox.util.CallbackUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地址搜索模块
 */
public class MapBoxSearchModule extends UniModule {

    /**
     * Shared by every search call on this module instance; null until first use and again after
     * onActivityDestroy, which makes the next getSearchEngine call build a fresh engine.
     */
    private SearchEngine mSearchEngine = null;

    /**
     * Builds the engine on first call from the access token in the app's string resources, then
     * returns the cached one; both the initial search and the later select inside its callback go
     * through here, so they use the same engine unless the activity is destroyed in between.
     */
    private SearchEngine getSearchEngine() {
        if (mSearchEngine == null) {
            String mapboxAccessToken =
                    mUniSDKInstance.getContext().getString(R.string.mapbox_access_token);
            SearchEngineSettings settings = new SearchEngineSettings.Builder(mapboxAccessToken).build();
            mSearchEngine = SearchEngine.createSearchEngine(settings);
        }
        return mSearchEngine;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        mSearchEngine = null;
    }

    /**
     * Called from script; each path below ends in a single CallbackUtil call whose envelope has
     * the type onResult or onError.
     */
    @UniJSMethod
    public void search(JSONObject options, UniJSCallback jsCallback) {
        // A null options object skips the search entirely and reports onError with a fixed
        // message.
        if (options != null) {
            //查询字符串search:
            String query = options.getString("query");
            //返回结果的最大数量:
            int limit = 10;
            // limit stays 10 unless the key exists; getIntValue turns a present but null value
            // into 0.
            if (options.containsKey("limit")) {
                limit = options.getIntValue("limit");
            }
            SearchOptions.Builder builder = new SearchOptions.Builder();
            builder.limit(limit);
            //边界框(BoundingBoxes) 指定查询结果必须位于其中的区域。
            if (options.containsKey("boundingBox")) {
                JSONObject jsonObject = options.getJSONObject("boundingBox");
                builder.boundingBox(convertToBoundingBox(jsonObject));
            }
            //结果必须字段中的国家/地区列表:
            if (options.containsKey("countries")) {
                JSONArray jsonArray = options.getJSONArray("countries");
                // A null or empty array leaves the country filter unset; each entry's string is
                // wrapped as given.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<Country> countryList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        countryList.add(new Country(jsonArray.getString(i)));
                    }
                    builder.countries(countryList);
                }
            }
            //是否返回模糊匹配结果:
            if (options.containsKey("fuzzyMatch")) {
                builder.fuzzyMatch(options.getBooleanValue("fuzzyMatch"));
            }
            //布尔
            //如果“ true”，则不考虑IndexableRecord的结果:
            if (options.containsKey("ignoreIndexableRecords")) {
                builder.ignoreIndexableRecords(options.getBooleanValue("ignoreIndexableRecords"));
            }
            //度量
            //此距离阈值用于检测UserRecord之间的搜索结果匹配。
            if (options.containsKey("indexableRecordsDistanceThresholdMeters")) {
                builder.indexableRecordsDistanceThresholdMeters(
                        options.getDoubleValue("indexableRecordsDistanceThresholdMeters"));
            }
            //用户首选语言列表:
            if (options.containsKey("languages")) {
                JSONArray jsonArray = options.getJSONArray("languages");
                // Same pattern as countries: only a non-empty array sets the language list.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<Language> languageList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        languageList.add(new Language(jsonArray.getString(i)));
                    }
                    builder.languages(languageList);
                }
            }
            //将返回的结果将按相对于此点的距离升序排列。
            if (options.containsKey("origin")) {
                // origin and proximity both go through convertToPoint, so a present but null
                // object yields the point (0, 0) rather than being skipped.
                builder.origin(convertToPoint(options.getJSONObject("origin")));
            }
            //结果优先于此值。
            if (options.containsKey("proximity")) {
                builder.proximity(convertToPoint(options.getJSONObject("proximity")));
            }
            //程序可以要求SDK取消对某些查询的检索。
            // 通过在发送请求之前等待RequestDebounce毫秒，查询的某些后续更改将被删除。
            if (options.containsKey("requestDebounce")) {
                builder.requestDebounce(options.getIntValue("requestDebounce"));
            }
            //不指定QueryType表示不进行过滤。
            if (options.containsKey("types")) {
                JSONArray jsonArray = options.getJSONArray("types");
                // Unrecognised names map to ADDRESS, so this list is as long as the input; it is
                // empty only for a null or empty array, and then no type filter is set.
                List<QueryType> queryTypes = convertToQueryTypes(jsonArray);
                if (queryTypes.size() > 0) {
                    builder.types(queryTypes);
                }
            }
            //地图框仅在兼容性时添加新参数
            //用于可能使用此参数将动态API参数传递给后端服务。
            if (options.containsKey("unsafeParameters")) {
                JSONObject map = options.getJSONObject("unsafeParameters");
                Map<String, String> unsafeParameters = new HashMap<>();
                // Every value is copied with getString, so numbers and booleans arrive in string
                // form: a value 5 becomes the string "5".
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    unsafeParameters.put(key, map.getString(key));
                }
                builder.unsafeParameters(unsafeParameters);
            }
            //导航选项。如果设置了，则每个提供的SearchResult都将包含详细信息
            // 有关从用户当前位置到的导航距离和持续时间的信息。
            if (options.containsKey("navigationOptions")) {
                JSONObject map = options.getJSONObject("navigationOptions");
                // The profile and ETA type strings are passed as given into the SDK's wrapper
                // types.
                SearchNavigationProfile navigationProfile =
                        new SearchNavigationProfile(map.getString("navigationProfile"));
                EtaType etaType = new EtaType(map.getString("etaType"));
                SearchNavigationOptions navigationOptions =
                        new SearchNavigationOptions(navigationProfile, etaType);
                builder.navigationOptions(navigationOptions);
            }
            //结果所属的路由。
            if (options.containsKey("routeOptions")) {
                JSONObject jsonObject = options.getJSONObject("routeOptions");
                JSONArray route = jsonObject.getJSONArray("route");
                // route is an array of objects with latitude and longitude keys, converted in
                // order; a missing route array gives an empty point list.
                List<Point> routePoints = convertToPoints(route);
                builder.routeOptions(new RouteOptions(routePoints, null));
            }
            // The query is passed even when the key is absent; the outcome reaches the script only
            // through the callbacks below.
            getSearchEngine().search(query, builder.build(), new SearchSuggestionsCallback() {
                @Override
                public void onSuggestions(List<SearchSuggestion> suggestions, ResponseInfo responseInfo) {
                    if (suggestions != null && suggestions.size() > 0) {
                        // All suggestions are resolved in one select call, so the results cover
                        // the whole suggestion list rather than one chosen entry.
                        getSearchEngine().select(suggestions, new SearchMultipleSelectionCallback() {
                            @Override
                            public void onResult(
                                    List<SearchSuggestion> suggestions,
                                    List<SearchResult> results,
                                    ResponseInfo responseInfo) {
                                JSONArray jsonArray = convertSearchResults(results);
                                CallbackUtil.onCallback("onResult", jsonArray, jsCallback);
                            }

                            @Override
                            public void onError(Exception e) {
                                CallbackUtil.onCallback("onError", e.getMessage(), jsCallback);
                            }
                        });
                    } else {//没有搜到结果
                        // A null or empty suggestion list is reported as a successful onResult
                        // with an empty array, not as an error.
                        CallbackUtil.onCallback("onResult", new JSONArray(), jsCallback);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Failure at the suggestion stage; the script sees the same onError shape as a
                    // failure in select.
                    CallbackUtil.onCallback("onError", e.getMessage(), jsCallback);
                }

            });
        } else {
            CallbackUtil.onCallback("onError", "params is null", jsCallback);
        }
    }

    /**
     * Null or empty input returns an empty array, so the onResult payload is an array in every
     * case.
     */
    private JSONArray convertSearchResults(List<SearchResult> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {
            for (SearchResult result : list) {
                jsonArray.add(convertSearchResult(result));
            }
        }
        return jsonArray;
    }


    private List<Point> convertToPoints(JSONArray array) {
        List<Point> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                list.add(convertToPoint(array.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Reads latitude and longitude but passes them to fromLngLat longitude first: {latitude:
     * 31.23, longitude: 121.47} becomes the point (121.47, 31.23). A null object or missing key
     * gives 0 for that coordinate.
     */
    private Point convertToPoint(JSONObject jsonObject) {
        double latitude = 0;
        double longitude = 0;
        if (jsonObject != null) {
            latitude = jsonObject.getDoubleValue("latitude");
            longitude = jsonObject.getDoubleValue("longitude");
        }
        return Point.fromLngLat(longitude, latitude);
    }

    /**
     * Keys map to min longitude, min latitude, max longitude and max latitude: {west: 116.2,
     * south: 39.8, east: 116.6, north: 40.1} gives fromLngLats(116.2, 39.8, 116.6, 40.1). A null
     * object gives a zero-size box at (0, 0).
     */
    private BoundingBox convertToBoundingBox(JSONObject jsonObject) {
        double minX = 0;
        double minY = 0;
        double maxX = 0;
        double maxY = 0;
        if (jsonObject != null) {
            minX = jsonObject.getDoubleValue("west");
            minY = jsonObject.getDoubleValue("south");
            maxX = jsonObject.getDoubleValue("east");
            maxY = jsonObject.getDoubleValue("north");
        }
        return BoundingBox.fromLngLats(minX, minY, maxX, maxY);
    }


    /**
     * Keeps input order and length; null entries reach convertToQueryType as null.
     */
    private List<QueryType> convertToQueryTypes(JSONArray array) {
        List<QueryType> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                list.add(convertToQueryType(array.getString(i)));
            }
        }
        return list;
    }


    /**
     * Case-insensitive match against the eleven names below, so "poi" and "Poi" both give POI; any
     * other string, null included, falls back to ADDRESS.
     */
    private QueryType convertToQueryType(String name) {
        if ("ADDRESS".equalsIgnoreCase(name)) {
            return QueryType.ADDRESS;
        }
        if ("CATEGORY".equalsIgnoreCase(name)) {
            return QueryType.CATEGORY;
        }
        if ("COUNTRY".equalsIgnoreCase(name)) {
            return QueryType.COUNTRY;
        }
        if ("DISTRICT".equalsIgnoreCase(name)) {
            return QueryType.DISTRICT;
        }
        if ("LOCALITY".equalsIgnoreCase(name)) {
            return QueryType.LOCALITY;
        }
        if ("NEIGHBORHOOD".equalsIgnoreCase(name)) {
            return QueryType.NEIGHBORHOOD;
        }
        if ("PLACE".equalsIgnoreCase(name)) {
            return QueryType.PLACE;
        }
        if ("POI".equalsIgnoreCase(name)) {
            return QueryType.POI;
        }
        if ("POSTCODE".equalsIgnoreCase(name)) {
            return QueryType.POSTCODE;
        }
        if ("REGION".equalsIgnoreCase(name)) {
            return QueryType.REGION;
        }
        if ("STREET".equalsIgnoreCase(name)) {
            return QueryType.STREET;
        }
        return QueryType.ADDRESS;
    }

    /**
     * id and name are always written, latitude and longitude only when a coordinate exists, and
     * the nine address parts only when an address exists; a null result yields an empty object.
     */
    private JSONObject convertSearchResult(SearchResult result) {
        JSONObject jsonObject = new JSONObject();
        if (result != null) {
            jsonObject.put("id", result.getId());
            jsonObject.put("name", result.getName());
            if (result.getCoordinate() != null) {
                jsonObject.put("latitude", result.getCoordinate().latitude());
                jsonObject.put("longitude", result.getCoordinate().longitude());
            }
            if (result.getAddress() != null) {
                jsonObject.put("country", result.getAddress().getCountry());
                jsonObject.put("region", result.getAddress().getRegion());
                jsonObject.put("place", result.getAddress().getPlace());
                jsonObject.put("locality", result.getAddress().getLocality());
                jsonObject.put("street", result.getAddress().getStreet());
                jsonObject.put("postcode", result.getAddress().getPostcode());
                jsonObject.put("district", result.getAddress().getDistrict());
                jsonObject.put("houseNumber", result.getAddress().getHouseNumber());
                jsonObject.put("neighborhood", result.getAddress().getNeighborhood());
            }
        }
        return jsonObject;
    }

    public void autofill() {

    }

}
