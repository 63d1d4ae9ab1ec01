/*
 * Test double for UniJSCallback that stores every payload in call order, with keptAlive at the
 * same index recording whether invokeAndKeepAlive delivered it. Payloads are cast to JSONObject,
 * so any other data type throws ClassCastException.
 */
package com.velrotor.mapbox;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录每次回调的JS端，测试用
 */
public class RecordingCallback implements UniJSCallback {

    public final List<JSONObject> payloads = new ArrayList<>();
    public final List<Boolean> keptAlive = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        payloads.add((JSONObject) data);
        keptAlive.add(false);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        payloads.add((JSONObject) data);
        keptAlive.add(true);
    }

    public JSONObject last() {
        return payloads.get(payloads.size() - 1);
    }
}
