/*
 * Exercises MapBoxSearchModule.search over a fixed set of places and reads each single reply from
 * RecordingCallback. A reply is onResult with an array of places, or onError with a message. The
 * tests cover result fields, missing and blank input, the default limit, case-insensitive types,
 * bounding-box, country and origin options, and when the engine is rebuilt. The page instance
 * wraps the application Context so every getResources call is counted.
 */
package com.velrotor.mapbox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrotor.mapbox.RecordingCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapBoxSearchModuleTest {

    private final RecordingCallback callback = new RecordingCallback();
    private MapBoxSearchModule module;
    // 读取资源（access token）的次数
    private int resourceReads = 0;

    @Before
    public void setUp() {
        // uni-app 创建模块并交给它页面实例，实例的Context为应用
        module = new MapBoxSearchModule();
        // Only getResources is overridden, so all other Context behaviour is the application's.
        module.mUniSDKInstance = new UniSDKInstance(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                resourceReads++;
                return super.getResources();
            }
        });
    }

    @Test
    public void searchAnswersEveryMatchingPlaceWithItsAddress() {
        JSONObject payload = search("{\"query\":\"London\"}");

        assertEquals("onResult", payload.getString("type"));
        // A one-shot reply goes through invoke, so index 0 records false.
        assertFalse(callback.keptAlive.get(0));
        JSONArray data = payload.getJSONArray("data");
        // The order of the ids is checked, not only which ones appear.
        assertEquals(Arrays.asList("gb-london", "gb-hyde-park", "gb-downing-street", "gb-british-museum"), ids(data));
        // Index 2 is gb-downing-street from the list above; the parts of its address are flattened
        // into top-level keys.
        JSONObject downing = data.getJSONObject(2);
        assertEquals("10 Downing Street", downing.getString("name"));
        assertEquals(51.5034, downing.getDoubleValue("latitude"), 1e-9);
        assertEquals(-0.1276, downing.getDoubleValue("longitude"), 1e-9);
        assertEquals("10", downing.getString("houseNumber"));
        assertEquals("Downing Street", downing.getString("street"));
        assertEquals("Whitehall", downing.getString("neighborhood"));
        assertEquals("SW1A 2AA", downing.getString("postcode"));
        assertEquals("London", downing.getString("place"));
        assertEquals("Westminster", downing.getString("district"));
        assertEquals("England", downing.getString("region"));
        assertEquals("United Kingdom", downing.getString("country"));
    }

    @Test
    public void missingOptionsNoMatchAndBlankQuery() {
        // Null options are reported as an error reply rather than thrown.
        assertEquals(JSONObject.parseObject("{\"type\":\"onError\",\"data\":\"params is null\"}"), search(null));
        // No match is a success with an empty array, not an error.
        assertEquals(JSONObject.parseObject("{\"type\":\"onResult\",\"data\":[]}"), search("{\"query\":\"Atlantis\"}"));

        JSONObject blank = search("{\"query\":\" \"}");
        assertEquals("onError", blank.getString("type"));
        // Only the word blank is checked, so the rest of the message may change.
        assertTrue(blank.getString("data").contains("blank"));
    }

    @Test
    public void limitIsTenUnlessGiven() {
        // "United" 匹配美国和英国的 11 个地点
        assertEquals(10, search("{\"query\":\"United\"}").getJSONArray("data").size());
        // Without limit the 11 matches are cut to 10; with limit 3 they are cut to 3.
        assertEquals(3, search("{\"query\":\"United\",\"limit\":3}").getJSONArray("data").size());
    }

    @Test
    public void typesIgnoreCaseAndUnknownIsAddress() {
        // Type names match regardless of case: Place matches the place-type entry gb-london.
        assertEquals(Arrays.asList("gb-london"),
                ids(search("{\"query\":\"London\",\"types\":[\"Place\"]}").getJSONArray("data")));
        // An unknown type such as museum counts as address, so only the street address
        // gb-downing-street remains.
        assertEquals(Arrays.asList("gb-downing-street"),
                ids(search("{\"query\":\"London\",\"types\":[\"museum\"]}").getJSONArray("data")));
    }

    @Test
    public void boundingBoxCountriesAndOrigin() {
        // The box keeps only the four gb- results out of the 11 matches for United.
        assertEquals(Arrays.asList("gb-london", "gb-hyde-park", "gb-downing-street", "gb-british-museum"),
                ids(search("{\"query\":\"United\",\"boundingBox\":"
                        + "{\"west\":-0.5,\"south\":51.3,\"east\":0.3,\"north\":51.7}}").getJSONArray("data")));
        // countries fr leaves only ids starting with fr-.
        assertEquals(Arrays.asList("fr-paris", "fr-eiffel-tower"),
                ids(search("{\"query\":\"Paris\",\"countries\":[\"fr\"]}").getJSONArray("data")));
        // With an origin, the expected order puts fr-eiffel-tower first and us-paris last.
        assertEquals(Arrays.asList("fr-eiffel-tower", "fr-paris", "us-paris"),
                ids(search("{\"query\":\"Paris\",\"origin\":{\"latitude\":48.8584,\"longitude\":2.2945}}")
                        .getJSONArray("data")));
    }

    @Test
    public void engineIsBuiltOnceAndAgainAfterActivityDestroy() {
        search("{\"query\":\"Dallas\"}");
        search("{\"query\":\"Dallas\"}");
        // Two searches read resources only once, so the engine is kept between calls.
        assertEquals(1, resourceReads);

        // Activity destroy drops the kept engine; the next search builds it again and still finds
        // results.
        module.onActivityDestroy();
        JSONObject payload = search("{\"query\":\"Dallas\"}");
        assertEquals(2, resourceReads);
        assertEquals(Arrays.asList("us-dallas"), ids(payload.getJSONArray("data")));
    }

    private JSONObject search(String options) {
        module.search(options == null ? null : JSONObject.parseObject(options), callback);
        // Returns the latest reply; this throws if search sent none.
        return callback.last();
    }

    private static List<String> ids(JSONArray results) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            ids.add(results.getJSONObject(i).getString("id"));
        }
        return ids;
    }
}
