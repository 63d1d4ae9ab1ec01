/*
 * Stand-in for the Mapbox Navigation SDK's drop-in navigation UI: a FrameLayout that owns a
 * MapView. Nothing is rendered and no route is fetched; it keeps the listeners and map observers
 * it is handed, where a test can reach them and play the SDK by calling them. Not the real SDK.
 */
package com.mapbox.navigation.dropin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.maps.MapView;
import com.mapbox.navigation.dropin.map.MapViewObserver;
import com.mapbox.navigation.dropin.navigationview.NavigationViewListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends FrameLayout {

    public final List<NavigationViewListener> listeners = new ArrayList<>();
    public final List<MapViewObserver> mapObservers = new ArrayList<>();
    private final MapView mMapView;
    private final NavigationViewApi mApi = new NavigationViewApi();

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapView = new MapView(context);
        addView(mMapView);
    }

    public NavigationViewApi getApi() {
        return mApi;
    }

    public void addListener(NavigationViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NavigationViewListener listener) {
        listeners.remove(listener);
    }

    // 地图已就绪，注册时立即交给观察者
    public void registerMapObserver(MapViewObserver observer) {
        mapObservers.add(observer);
        observer.onAttached(mMapView);
    }

    public void unregisterMapObserver(MapViewObserver observer) {
        mapObservers.remove(observer);
        observer.onDetached(mMapView);
    }
}
