/*
 * Stand-in for the uni-app host's component base class: the host creates the component with its
 * page instance, takes the host view to place in the page, and calls onActivityDestroy when the
 * page's activity goes. Not the real SDK.
 */
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniComponent<T extends View> {

    private final UniSDKInstance mInstance;
    private T mHost;

    public UniComponent(UniSDKInstance instance) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    // 首次取用时以页面的Context创建视图
    public T getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }

    public void onActivityDestroy() {
    }
}
