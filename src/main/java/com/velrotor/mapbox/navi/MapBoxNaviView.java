/*
 * Hosts a Mapbox drop-in NavigationView inside a uni-app component and forwards its navigation
 * events to a JavaScript callback. The constructor either takes over the NavigationView cached in
 * the MapBoxNaviManager singleton, detaching it from its current parent, or inflates a new one and
 * caches it there. It then starts a trip session and registers listeners on both the view and the
 * global MapboxNavigationApp. Most listeners turn an event into a name plus an optional payload
 * and pass it to CallbackUtil.onKeepAliveCallback with mNaviCallback. onActivityDestroyed undoes
 * this: it stops the session, unregisters every listener, parks the view hidden in the activity's
 * content root, and clears the cache once the activity is destroyed.
 */
package com.velrotor.mapbox.navi;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.geojson.Point;
import com.mapbox.maps.EdgeInsets;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.navigation.base.route.NavigationRoute;
import com.mapbox.navigation.base.route.RouterFailure;
import com.mapbox.navigation.base.route.RouterOrigin;
import com.mapbox.navigation.base.trip.model.RouteLegProgress;
import com.mapbox.navigation.base.trip.model.RouteProgress;
import com.mapbox.navigation.core.arrival.ArrivalObserver;
import com.mapbox.navigation.core.directions.session.RoutesObserver;
import com.mapbox.navigation.core.directions.session.RoutesUpdatedResult;
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp;
import com.mapbox.navigation.core.trip.session.LocationMatcherResult;
import com.mapbox.navigation.core.trip.session.LocationObserver;
import com.mapbox.navigation.core.trip.session.RouteProgressObserver;
import com.mapbox.navigation.dropin.NavigationView;
import com.mapbox.navigation.dropin.NavigationViewApi;
import com.mapbox.navigation.dropin.map.MapViewObserver;
import com.mapbox.navigation.dropin.navigationview.NavigationViewListener;
import com.velrotor.mapbox.R;
import com.velrotor.mapbox.base.MapBoxBaseView;
import com.velrotor.mapbox.util.CallbackUtil;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.List;

/**
 * 该自定义视图用于导航
 *
 *  1、核心SDK相关
 *  注册 MapboxNavigationApp.current().register 方法监听导航行程单事件改变
 *
 *  2、UI（NavigationView）Live Data
 *
 */
public class MapBoxNaviView extends MapBoxBaseView {

    // 导航View
    private NavigationView mNavigationView = null;
    // mapView
    private MapView mMapView = null;

    /**
     * Set by mMapViewObserver.onAttached once the drop-in view attaches its MapView; it stays null
     * until then.
     */
    private MapboxMap mMapboxMap = null;

    // 导航回调
    private UniJSCallback mNaviCallback = null;

    public MapBoxNaviView(@NonNull Context context) {
        this(context, null);
    }

    public MapBoxNaviView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor may take the cached NavigationView away from an earlier MapBoxNaviView, so
     * only one instance shows it at a time.
     */
    public MapBoxNaviView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reuse path: the cached view already exists and still sits in some parent, either an
        // older MapBoxNaviView or the container where onActivityDestroyed parked it.
        if (MapBoxNaviManager.getInstance().navigationView != null) {
            mNavigationView = MapBoxNaviManager.getInstance().navigationView;

            // A View can have only one parent, so it must be removed from the old one before
            // addView, or addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mNavigationView.getParent();
            parent.removeView(mNavigationView);

            addView(mNavigationView);
            // Undoes the GONE that onActivityDestroyed set when it parked the view.
            mNavigationView.setVisibility(VISIBLE);
        } else {
            // Inflating with this as root makes the layout's navigationView a child of this view,
            // and caching it lets later instances reuse it instead of inflating again.
            LayoutInflater.from(context).inflate(R.layout.mapbox_navi_layout, this);
            mNavigationView = findViewById(R.id.navigationView);
            MapBoxNaviManager.getInstance().navigationView = mNavigationView;
        }

        // 启动行程单会话
        MapboxNavigationApp.current().startTripSession(false);

        // 注册监听
        registerObserver();
    }

    /**
     * 获取NavigationView 用户可以获取NavigationApi
     */
    public NavigationViewApi getApi() {
        // Returns null after onActivityDestroyed has released the view.
        if (mNavigationView != null) {
            return mNavigationView.getApi();
        }
        return null;
    }
    /**
     * 设置导航的回调函数
     */
    public void setNaviCallback(UniJSCallback callback) {
        // Each listener reads this field at event time, so the callback can be set after
        // construction. Events fired earlier reach CallbackUtil with a null callback.
        mNaviCallback = callback;
    }

    /**
     * 该类的核心 注册、撤销 navigation 事件关键件，该事件会影响地图状态、UI状态、声音的播报，所以要统一处理。
     */
    private NavigationViewListener mNavigationViewListener = new NavigationViewListener() {
        // Every override keeps the default behaviour through super and then sends the method name
        // as the event name. Events that only report a state change pass a null payload.
        @Override
        public void onRoutePreview() {
            super.onRoutePreview();
            CallbackUtil.onKeepAliveCallback("onRoutePreview", null, mNaviCallback);
        }

        @Override
        public void onRouteFetching(long id) {
            super.onRouteFetching(id);
            // The fetch id is forwarded unchanged, so JS can match it with later fetch results.
            CallbackUtil.onKeepAliveCallback("onRouteFetching", id, mNaviCallback);
        }

        @Override
        public void onRouteFetchSuccessful(List<NavigationRoute> routes) {
            super.onRouteFetchSuccessful(routes);
            // Only the event name is sent; the route list itself is not serialized.
            CallbackUtil.onKeepAliveCallback("onRouteFetchSuccessful", null, mNaviCallback);
        }

        @Override
        public void onRouteFetchFailed(List<RouterFailure> reasons, RouteOptions routeOptions) {
            super.onRouteFetchFailed(reasons, routeOptions);
            // The failure reasons and options are not forwarded, so JS learns only that the fetch
            // failed.
            CallbackUtil.onKeepAliveCallback("onRouteFetchFailed", null, mNaviCallback);
        }

        @Override
        public void onRouteFetchCanceled(RouteOptions routeOptions, @NonNull RouterOrigin routerOrigin) {
            super.onRouteFetchCanceled(routeOptions, routerOrigin);
            CallbackUtil.onKeepAliveCallback("onRouteFetchCanceled", null, mNaviCallback);
        }

        @Override
        public void onOverviewCameraMode() {
            super.onOverviewCameraMode();
            CallbackUtil.onKeepAliveCallback("onOverviewCameraMode", null, mNaviCallback);
        }

        @Override
        public void onMapClicked(@Nullable Point point) {
            super.onMapClicked(point);
            // When point is null the payload is an empty object, so JS receives {} rather than
            // null.
            JSONObject params = new JSONObject();
            if (point != null) {
                params.put("latitude", point.latitude());
                params.put("longitude", point.longitude());
            }
            CallbackUtil.onKeepAliveCallback("onMapClicked", params, mNaviCallback);
        }

        @Override
        public void onManeuverExpanded() {
            super.onManeuverExpanded();
            CallbackUtil.onKeepAliveCallback("onManeuverExpanded", null, mNaviCallback);
        }

        @Override
        public void onManeuverCollapsed() {
            super.onManeuverCollapsed();
            CallbackUtil.onKeepAliveCallback("onManeuverCollapsed", null, mNaviCallback);
        }

        @Override
        public void onInfoPanelSlide(float slideOffset) {
            super.onInfoPanelSlide(slideOffset);
            // slideOffset is the panel's slide fraction, forwarded as a raw float.
            CallbackUtil.onKeepAliveCallback("onInfoPanelSlide", slideOffset, mNaviCallback);
        }

        @Override
        public void onInfoPanelSettling() {
            super.onInfoPanelSettling();
            CallbackUtil.onKeepAliveCallback("onInfoPanelSettling", null, mNaviCallback);
        }

        @Override
        public void onInfoPanelHidden() {
            super.onInfoPanelHidden();
            CallbackUtil.onKeepAliveCallback("onInfoPanelHidden", null, mNaviCallback);
        }

        @Override
        public void onInfoPanelExpanded() {
            super.onInfoPanelExpanded();
            CallbackUtil.onKeepAliveCallback("onInfoPanelExpanded", null, mNaviCallback);
        }

        @Override
        public void onInfoPanelDragging() {
            super.onInfoPanelDragging();
            CallbackUtil.onKeepAliveCallback("onInfoPanelDragging", null, mNaviCallback);
        }

        @Override
        public void onInfoPanelCollapsed() {
            super.onInfoPanelCollapsed();
            CallbackUtil.onKeepAliveCallback("onInfoPanelCollapsed", null, mNaviCallback);
        }

        @Override
        public void onIdleCameraMode() {
            super.onIdleCameraMode();
            CallbackUtil.onKeepAliveCallback("onIdleCameraMode", null, mNaviCallback);
        }

        @Override
        public void onFreeDrive() {
            super.onFreeDrive();
            CallbackUtil.onKeepAliveCallback("onFreeDrive", null, mNaviCallback);
        }

        @Override
        public void onFollowingCameraMode() {
            super.onFollowingCameraMode();
            CallbackUtil.onKeepAliveCallback("onFollowingCameraMode", null, mNaviCallback);
        }

        @Override
        public void onDestinationPreview() {
            super.onDestinationPreview();
            CallbackUtil.onKeepAliveCallback("onDestinationPreview", null, mNaviCallback);
        }

        @Override
        public void onDestinationChanged(@Nullable Point point) {
            super.onDestinationChanged(point);
            // Same null handling as onMapClicked: a null destination yields an empty object.
            JSONObject params = new JSONObject();
            if (point != null) {
                params.put("latitude", point.latitude());
                params.put("longitude", point.longitude());
            }
            CallbackUtil.onKeepAliveCallback("onDestinationChanged", params, mNaviCallback);
        }

        @Override
        public void onCameraPaddingChanged(@NonNull EdgeInsets padding) {
            super.onCameraPaddingChanged(padding);
            // fastjson serializes the EdgeInsets through its getters into a JSON object.
            CallbackUtil.onKeepAliveCallback("onCameraPaddingChanged", JSON.toJSON(padding), mNaviCallback);
        }

        @Override
        public void onAudioGuidanceStateChanged(boolean muted) {
            super.onAudioGuidanceStateChanged(muted);
            // muted is true when voice guidance has been switched off.
            CallbackUtil.onKeepAliveCallback("onAudioGuidanceStateChanged", muted, mNaviCallback);
        }

        @Override
        public void onArrival() {
            super.onArrival();
            CallbackUtil.onKeepAliveCallback("onArrival", null, mNaviCallback);

        }

        @Override
        public void onActiveNavigation() {
            super.onActiveNavigation();
            CallbackUtil.onKeepAliveCallback("onActiveNavigation", null, mNaviCallback);

        }
    };

    /**
     * 1、地图的状态监听（UI状态监听）
     * 2、MapView、MapBoxMap实例的获取，存储MapBoxMap实例可用于地图的一系统操作，该类为总反馈
     */
    private MapViewObserver mMapViewObserver = new MapViewObserver() {
        @Override
        public void onAttached(@Nullable MapView mapView) {
            // The map handle is kept so other code can act on the map; a null mapView leaves the
            // previous value in place.
            if (mapView != null) {
                mMapboxMap = mapView.getMapboxMap();
            }
        }

        @Override
        public void onDetached(@Nullable MapView mapView) {
        }
    };

    /**
     * 行程单更新监听
     */
    private RoutesObserver mRoutesObserver = new RoutesObserver() {
        @Override
        public void onRoutesChanged(RoutesUpdatedResult result) {
            // Only the update reason is sent; a null result sends a null payload.
            CallbackUtil.onKeepAliveCallback("onRoutesChanged", result != null ? result.getReason() : null, mNaviCallback);
        }
    };

    /**
     * 路由进度监听
     */
    private RouteProgressObserver mRouteProgressObserver = new RouteProgressObserver() {
        @Override
        public void onRouteProgressChanged(@NonNull RouteProgress routeProgress) {
            // Fires on every progress update, so the converter runs on each tick before the
            // payload goes to JS.
            CallbackUtil.onKeepAliveCallback("onRouteProgressChanged", MapBoxNaviConverter.convertRouteProgress(routeProgress), mNaviCallback);
        }
    };

    /**
     * 该事件监听室导航事件的主动回调，如：到达某个点、下段路、终点
     */
    private ArrivalObserver mArrivalObserver = new ArrivalObserver() {
        @Override
        public void onWaypointArrival(@NonNull RouteProgress routeProgress) {
            // Reached an intermediate waypoint; the payload uses the same conversion as
            // onRouteProgressChanged.
            CallbackUtil.onKeepAliveCallback("onWaypointArrival", MapBoxNaviConverter.convertRouteProgress(routeProgress), mNaviCallback);
        }

        @Override
        public void onNextRouteLegStart(@NonNull RouteLegProgress routeLegProgress) {
            // The payload describes the new leg, converted from RouteLegProgress rather than
            // RouteProgress.
            CallbackUtil.onKeepAliveCallback("onNextRouteLegStart", MapBoxNaviConverter.convertRouteLegProgress(routeLegProgress), mNaviCallback);

        }

        @Override
        public void onFinalDestinationArrival(@NonNull RouteProgress routeProgress) {
            CallbackUtil.onKeepAliveCallback("onFinalDestinationArrival", MapBoxNaviConverter.convertRouteProgress(routeProgress), mNaviCallback);
        }
    };

    /**
     * 当前定位信息监听
     */
    private LocationObserver mLocationObserver = new LocationObserver() {
        @Override
        public void onNewRawLocation(@NonNull Location rawLocation) {
            // The parameter is marked @NonNull, but it is still checked so that a null never
            // reaches JSON.toJSON.
            if (rawLocation != null) {
                // Sends the raw device fix under the name onLocationChanged; map-matched positions
                // are not forwarded.
                CallbackUtil.onKeepAliveCallback("onLocationChanged", JSON.toJSON(rawLocation), mNaviCallback);
            }
        }

        @Override
        public void onNewLocationMatcherResult(@NonNull LocationMatcherResult locationMatcherResult) {

        }
    };


    /**
     * 注册监听适配器
     */
    private void registerObserver() {
        // The view-level listeners attach to mNavigationView, so the constructor must assign that
        // field before this call.
        mNavigationView.addListener(mNavigationViewListener);
        mNavigationView.registerMapObserver(mMapViewObserver);

        // These observers belong to the process-wide navigation instance. They keep this view
        // reachable until unregisterObserver removes the same instances.
        MapboxNavigationApp.current().registerRoutesObserver(mRoutesObserver);
        MapboxNavigationApp.current().registerRouteProgressObserver(mRouteProgressObserver);
        MapboxNavigationApp.current().registerArrivalObserver(mArrivalObserver);
        MapboxNavigationApp.current().registerLocationObserver(mLocationObserver);
    }

    /**
     * 反注册监听适配器
     */
    private void unregisterObserver() {
        // Removes exactly the instances that registerObserver added; a mismatch would leave stale
        // observers on the global instance.
        mNavigationView.removeListener(mNavigationViewListener);
        mNavigationView.unregisterMapObserver(mMapViewObserver);

        MapboxNavigationApp.current().unregisterRoutesObserver(mRoutesObserver);
        MapboxNavigationApp.current().unregisterRouteProgressObserver(mRouteProgressObserver);
        MapboxNavigationApp.current().unregisterArrivalObserver(mArrivalObserver);
        MapboxNavigationApp.current().unregisterLocationObserver(mLocationObserver);
    }

    /**
     * 获取容器View
     */
    private ViewGroup getContainerView() {
        // The context must be an Activity whose content frame's first child is a ViewGroup. That
        // child, the root of the activity layout, serves as the parking spot for the hidden view.
        return (ViewGroup) ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void onActivityDestroyed() {
        // The base class handles its own teardown first.
        super.onActivityDestroyed();

        // A null field means teardown already ran, so a second call only clears the callback.
        if (mNavigationView != null) {
            // 关闭行程单
            MapboxNavigationApp.current().stopTripSession();

            // Unregistering while mNavigationView is still set lets the view-level removals reach
            // the right object.
            unregisterObserver();

            // 销毁时不销毁导航View，放回容器中隐藏以便复用。
            removeView(mNavigationView);
            // The view must be removed from this layout first, since addView on a view that still
            // has a parent fails. A view that a later MapBoxNaviView took still has that parent and
            // stays there.
            if (mNavigationView.getParent() == null) {
                // Parked in the activity root so that a later MapBoxNaviView on the same activity
                // can find and take it.
                getContainerView().addView(mNavigationView);
            }
            // Hidden while parked so it draws nothing over the page.
            mNavigationView.setVisibility(GONE);
            // 所属Activity已销毁时单例不再持有该View，以免泄漏Activity，下一个页面重新创建
            if (((Activity) getContext()).isDestroyed()) {
                // If the activity is only paused or being recreated, the cache stays and the next
                // instance reuses the view.
                MapBoxNaviManager.getInstance().navigationView = null;
            }
            // From here on getApi returns null for this instance.
            mNavigationView = null;
        }
        // Dropping the callback stops any late event from reaching the JS side of a destroyed
        // page.
        mNaviCallback = null;
    }
}
