/*
 * Stand-in for the uni-app host's module base class. The host creates the module, sets its
 * instance and calls onActivityDestroy when the page's activity goes. Not the real SDK.
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {

    public UniSDKInstance mUniSDKInstance;

    public void onActivityDestroy() {
    }
}
