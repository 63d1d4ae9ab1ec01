/*
 * Eager singleton whose public navigationView field lets navigation views hand one NavigationView
 * from one to the next; the tests reset it to null.
 */
package com.velrotor.mapbox.navi;

import com.mapbox.navigation.dropin.NavigationView;

/**
 * 导航管理单例，保存可复用的NavigationView
 */
public class MapBoxNaviManager {

    private static final MapBoxNaviManager INSTANCE = new MapBoxNaviManager();

    // 共享的导航View，MapBoxNaviView首次创建时保存，所属Activity销毁时释放
    public NavigationView navigationView = null;

    private MapBoxNaviManager() {
    }

    public static MapBoxNaviManager getInstance() {
        return INSTANCE;
    }
}
