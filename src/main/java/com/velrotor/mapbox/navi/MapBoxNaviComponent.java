/*
 * Puts MapBoxNaviView on uni-app pages as a component. initComponentHostView builds the host view
 * from the given context, and setNaviCallback hands the JS callback straight to that view.
 * Activity destruction runs the framework's own cleanup first and is then passed on to the view.
 */
package com.velrotor.mapbox.navi;

import android.content.Context;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

/**
 * 导航组件，uni-app 通过它在页面中创建 MapBoxNaviView
 */
public class MapBoxNaviComponent extends UniComponent<MapBoxNaviView> {

    public MapBoxNaviComponent(UniSDKInstance instance) {
        super(instance);
    }

    @Override
    protected MapBoxNaviView initComponentHostView(Context context) {
        return new MapBoxNaviView(context);
    }

    /**
     * 设置导航的回调函数
     */
    @UniJSMethod
    public void setNaviCallback(UniJSCallback callback) {
        getHostView().setNaviCallback(callback);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        getHostView().onActivityDestroyed();
    }
}
