/*
 * Wraps a message in a small JSON envelope and hands it to a Weex/uni-app script callback. The
 * overloads differ only in the key that carries the first argument, code, result or type, with the
 * message under data when it is not null. onCallback delivers through invoke, while the keep-alive
 * variants use invokeAndKeepAlive so one callback can receive further events.
 */
package com.velrotor.mapbox.util;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public class CallbackUtil {

    /**
     * 回调通知信息
     *
     * @param code        状态码
     * @param message     消息内容
     * @param jsCallback
     */
    public static void onCallback(int code, Object message,
                                  JSCallback jsCallback) {
        // A null callback turns the call into a no-op, so callers may pass an absent callback
        // without checking.
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            // data is left out rather than set to null, so a null message gives an envelope
            // holding only code.
            if (message != null) {
                jsonObject.put("data", message);
            }
            jsCallback.invoke(jsonObject);
        }
    }

    /**
     * 回调通知信息
     *
     * @param result 结果
     * @param message 消息内容
     * @param jsCallback
     */
    public static void onCallback(boolean result, Object message,
                                  JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            if (message != null) {
                jsonObject.put("data", message);
            }
            jsCallback.invoke(jsonObject);
        }
    }

    /**
     * 回调通知信息
     *
     * @param type        按约定事件名来填写
     *                    例如：{"type":"onSelected","data":{"id":"1","index":1}}
     * @param message     消息内容
     * @param jsCallback
     */
    public static void onCallback(String type, Object message,
                                  JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);//传入的type，必须有
            if (message != null) {
                jsonObject.put("data", message);
            }
            jsCallback.invoke(jsonObject);
        }
    }

    /**
     * 回调持续监听通知信息
     *
     * @param type        按约定事件名来填写
     *                    例如：{"type":"onSelected","data":{"id":"1","index":1}}
     * @param message     消息内容
     * @param jsCallback
     */
    public static void onKeepAliveCallback(String type, Object message,
                                           JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);//传入的type，必须有
            if (message != null) {
                jsonObject.put("data", message);
            }
            // Unlike invoke, invokeAndKeepAlive keeps the callback usable for later events.
            jsCallback.invokeAndKeepAlive(jsonObject);
        }
    }

    public static void onKeepAliveCallbacks(String type, Object message,
                                            List<JSCallback> jsCallbacks) {
        // A null or empty list sends nothing; each callback gets its own envelope, but all share
        // the same message object.
        if (jsCallbacks != null && jsCallbacks.size() > 0) {
            for (JSCallback jsCallback : jsCallbacks) {
                onKeepAliveCallback(type, message, jsCallback);
            }
        }
    }

}
