/*
 * Pins down CallbackUtil's payload shapes. A String key is stored as type, an int as code and a
 * boolean as result, and data is added only when it is not null. onCallback replies once through
 * invoke, while the keep-alive variants use invokeAndKeepAlive. A null callback, a null list and
 * null list entries are skipped without error.
 */
package com.velrotor.mapbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.velrotor.mapbox.RecordingCallback;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;

import java.util.Arrays;

public class CallbackUtilTest {

    @Test
    public void typedReplyIsInvokedOnceAndEventIsKeptAlive() {
        RecordingCallback callback = new RecordingCallback();
        CallbackUtil.onCallback("onResult", 5, callback);
        CallbackUtil.onKeepAliveCallback("onArrival", "done", callback);

        assertEquals(JSONObject.parseObject("{\"type\":\"onResult\",\"data\":5}"), callback.payloads.get(0));
        assertEquals(JSONObject.parseObject("{\"type\":\"onArrival\",\"data\":\"done\"}"), callback.payloads.get(1));
        assertEquals(Arrays.asList(false, true), callback.keptAlive);
    }

    @Test
    public void eachOverloadUsesItsKeyAndLeavesOutNullData() {
        RecordingCallback callback = new RecordingCallback();
        // With null data the int overload gives just code 200 and no data key.
        CallbackUtil.onCallback(200, null, callback);
        CallbackUtil.onCallback(true, "ok", callback);
        CallbackUtil.onCallback("onError", null, callback);
        CallbackUtil.onKeepAliveCallback("onFreeDrive", null, callback);

        assertEquals(JSONObject.parseObject("{\"code\":200}"), callback.payloads.get(0));
        assertEquals(JSONObject.parseObject("{\"result\":true,\"data\":\"ok\"}"), callback.payloads.get(1));
        assertEquals(JSONObject.parseObject("{\"type\":\"onError\"}"), callback.payloads.get(2));
        assertEquals(JSONObject.parseObject("{\"type\":\"onFreeDrive\"}"), callback.payloads.get(3));
    }

    @Test
    public void listSendsToEveryCallbackAndSkipsNulls() {
        RecordingCallback first = new RecordingCallback();
        RecordingCallback second = new RecordingCallback();
        // The null in the middle is skipped, and delivery goes on to second.
        CallbackUtil.onKeepAliveCallbacks("onArrival", 1, Arrays.<JSCallback>asList(first, null, second));
        // Neither the null list nor the null callback below may throw, and nothing is recorded
        // anywhere.
        CallbackUtil.onKeepAliveCallbacks("onArrival", 2, null);
        CallbackUtil.onCallback("onResult", 3, null);

        assertEquals(1, first.payloads.size());
        assertEquals(1, second.payloads.size());
        assertEquals(1, second.last().getIntValue("data"));
        assertTrue(second.keptAlive.get(0));
    }
}
