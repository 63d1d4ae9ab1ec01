/*
 * Stand-in for the Weex bridge of the uni-app host: the callback that carries a payload back to
 * JavaScript. Not the real SDK; only what this project calls.
 */
package com.taobao.weex.bridge;

public interface JSCallback {

    // 回调一次，之后回调失效
    void invoke(Object data);

    // 回调并保持，可多次回调
    void invokeAndKeepAlive(Object data);
}
