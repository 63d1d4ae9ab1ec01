/*
 * Stand-in for the uni-app host's JS callback type. Not the real SDK.
 */
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
