/*
 * Drives MapBoxNaviView through MapBoxNaviComponent in Robolectric Activities and checks the
 * lifecycle of the shared NavigationView. On creation the view holds a NavigationView as its first
 * child, publishes it in MapBoxNaviManager, starts the trip session and registers one listener or
 * observer of each kind. Events from these reach the JS callback, kept alive, as type and data.
 * Activity destruction unregisters everything, stops the session and leaves the NavigationView
 * hidden in the page. The next component reuses it unless its Activity is gone. setUp resets the
 * manager so each test starts fresh.
 */
package com.velrotor.mapbox.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.mapbox.geojson.Point;
import com.mapbox.navigation.base.trip.model.RouteLegProgress;
import com.mapbox.navigation.base.trip.model.RouteProgress;
import com.mapbox.navigation.core.MapboxNavigation;
import com.mapbox.navigation.core.directions.session.RoutesUpdatedResult;
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp;
import com.mapbox.navigation.dropin.NavigationView;
import com.mapbox.navigation.dropin.navigationview.NavigationViewListener;
import com.velrotor.mapbox.R;
import com.velrotor.mapbox.RecordingCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapBoxNaviViewTest {

    private final RecordingCallback callback = new RecordingCallback();
    /**
     * Read once per test instance; the assertions assume this is the same object the view
     * registers its observers with.
     */
    private final MapboxNavigation navigation = MapboxNavigationApp.current();
    private FrameLayout page;
    private MapBoxNaviComponent component;
    private MapBoxNaviView view;
    private NavigationView navigationView;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        // 每个测试从没有共享导航View开始
        MapBoxNaviManager.getInstance().navigationView = null;
        page = newPage();
        component = newComponent(page);
        component.setNaviCallback(callback);
        view = component.getHostView();
        // Assumes the NavigationView is child 0 of the host view.
        navigationView = (NavigationView) view.getChildAt(0);
    }

    @After
    public void tearDown() {
        // Also runs after tests that have already destroyed; the parking test shows that a repeat
        // call changes nothing.
        component.onActivityDestroy();
    }

    @Test
    public void viewHoldsTheNavigationViewAndRegistersEverything() {
        assertEquals(R.id.navigationView, navigationView.getId());
        assertSame(navigationView, MapBoxNaviManager.getInstance().navigationView);
        assertTrue(navigation.isTripSessionStarted());
        // Counts of exactly one catch duplicate registrations.
        assertEquals(1, navigationView.listeners.size());
        assertEquals(1, navigationView.mapObservers.size());
        assertEquals(1, navigation.routesObservers.size());
        assertEquals(1, navigation.routeProgressObservers.size());
        assertEquals(1, navigation.arrivalObservers.size());
        assertEquals(1, navigation.locationObservers.size());
    }

    @Test
    public void uiEventsReachTheCallbackKeptAlive() {
        NavigationViewListener listener = navigationView.listeners.get(0);

        // A clicked Point is expected as latitude and longitude keys; note that fromLngLat takes
        // longitude first.
        listener.onMapClicked(Point.fromLngLat(2.2945, 48.8584));
        JSONObject clicked = callback.last();
        assertEquals("onMapClicked", clicked.getString("type"));
        assertEquals(48.8584, clicked.getJSONObject("data").getDoubleValue("latitude"), 0);
        assertEquals(2.2945, clicked.getJSONObject("data").getDoubleValue("longitude"), 0);
        // Index 0 is this first event, which was sent through invokeAndKeepAlive so that JS can go
        // on receiving later events.
        assertTrue(callback.keptAlive.get(0));

        listener.onMapClicked(null);
        // A null point gives empty data rather than null.
        assertTrue(callback.last().getJSONObject("data").isEmpty());

        listener.onRouteFetching(7L);
        assertEquals("onRouteFetching", callback.last().getString("type"));
        assertEquals(7L, callback.last().get("data"));
    }

    @Test
    public void tripEventsReachTheCallbackConverted() {
        // Constructor order, as the assertions show: distanceRemaining, durationRemaining,
        // distanceTraveled, fractionTraveled, remainingWaypoints, leg; the leg takes legIndex
        // first.
        RouteProgress progress = new RouteProgress(1200f, 300.5, 800f, 0.4f, 2,
                new RouteLegProgress(1, 500f, 120.0, 100f, 0.2f));

        // The observer is called directly, so this checks only the view's conversion and
        // forwarding, without a real trip.
        navigation.routeProgressObservers.get(0).onRouteProgressChanged(progress);
        JSONObject data = callback.last().getJSONObject("data");
        assertEquals("onRouteProgressChanged", callback.last().getString("type"));
        assertEquals(1200f, data.getFloatValue("distanceRemaining"), 0);
        assertEquals(300.5, data.getDoubleValue("durationRemaining"), 0);
        assertEquals(800f, data.getFloatValue("distanceTraveled"), 0);
        assertEquals(0.4f, data.getFloatValue("fractionTraveled"), 0);
        assertEquals(2, data.getIntValue("remainingWaypoints"));
        JSONObject leg = data.getJSONObject("currentLegProgress");
        assertEquals(1, leg.getIntValue("legIndex"));
        assertEquals(500f, leg.getFloatValue("distanceRemaining"), 0);
        assertEquals(120.0, leg.getDoubleValue("durationRemaining"), 0);
        assertEquals(100f, leg.getFloatValue("distanceTraveled"), 0);
        assertEquals(0.2f, leg.getFloatValue("fractionTraveled"), 0);

        navigation.arrivalObservers.get(0).onFinalDestinationArrival(progress);
        assertEquals("onFinalDestinationArrival", callback.last().getString("type"));
        // Arrival carries the same converted progress, so its data equals the earlier object.
        assertEquals(data, callback.last().getJSONObject("data"));

        navigation.routesObservers.get(0).onRoutesChanged(new RoutesUpdatedResult("REROUTE"));
        // A route change sends only the string the result was built with.
        assertEquals(JSONObject.parseObject("{\"type\":\"onRoutesChanged\",\"data\":\"REROUTE\"}"), callback.last());

        Location location = new Location("gps");
        location.setLatitude(51.5072);
        location.setLongitude(-0.1276);
        navigation.locationObservers.get(0).onNewRawLocation(location);
        assertEquals("onLocationChanged", callback.last().getString("type"));
        assertEquals(51.5072, callback.last().getJSONObject("data").getDoubleValue("latitude"), 0);
        assertEquals(-0.1276, callback.last().getJSONObject("data").getDoubleValue("longitude"), 0);
    }

    @Test
    public void apiIsTheNavigationViewsUntilDestroyed() {
        // getApi is expected to return the NavigationView's API while the view is attached, and
        // null after destroy.
        assertSame(navigationView.getApi(), view.getApi());
        component.onActivityDestroy();
        assertNull(view.getApi());
    }

    @Test
    public void activityDestroyParksTheNavigationViewForTheNextPage() {
        // The listener is captured first because destroy empties the list; calling it afterwards
        // must send nothing.
        NavigationViewListener listener = navigationView.listeners.get(0);
        component.onActivityDestroy();

        assertFalse(navigation.isTripSessionStarted());
        assertTrue(navigationView.listeners.isEmpty());
        assertTrue(navigationView.mapObservers.isEmpty());
        assertTrue(navigation.routesObservers.isEmpty());
        assertTrue(navigation.routeProgressObservers.isEmpty());
        assertTrue(navigation.arrivalObservers.isEmpty());
        assertTrue(navigation.locationObservers.isEmpty());
        // The NavigationView is expected to move from the host view to the page, hidden, rather
        // than being discarded.
        assertSame(page, navigationView.getParent());
        assertEquals(View.GONE, navigationView.getVisibility());
        listener.onArrival();
        assertTrue(callback.payloads.isEmpty());

        // 第二次调用不做任何事
        component.onActivityDestroy();
        assertSame(page, navigationView.getParent());

        // 新页面中的组件复用同一个导航View
        component = newComponent(newPage());
        MapBoxNaviView next = component.getHostView();
        // Reuse means moving it into the new host view, showing it again, restarting the session
        // and registering a fresh single listener.
        assertSame(next, navigationView.getParent());
        assertEquals(View.VISIBLE, navigationView.getVisibility());
        assertTrue(navigation.isTripSessionStarted());
        assertEquals(1, navigationView.listeners.size());
    }

    @Test
    public void twoViewsInOneActivityShareTheNavigationViewAndBothDestroy() {
        // A second component in the same page takes the NavigationView from the first view.
        MapBoxNaviComponent second = newComponent(page);
        assertSame(second.getHostView(), navigationView.getParent());

        // Destroying the current holder first and the older view second still leaves the
        // NavigationView in the page.
        second.onActivityDestroy();
        component.onActivityDestroy();
        assertSame(page, navigationView.getParent());
    }

    @Test
    public void destroyedActivityNoLongerLendsItsNavigationView() {
        // With the Activity already destroyed when the hook runs, the next component is expected
        // to build a new NavigationView on its own Activity's context.
        controller.destroy();
        component.onActivityDestroy();

        // 新Activity中的组件创建自己的导航View，不复用已销毁Activity的
        component = newComponent(newPage());
        NavigationView next = (NavigationView) component.getHostView().getChildAt(0);
        assertNotSame(navigationView, next);
        // controller now refers to the Activity made by the newPage call above.
        assertSame(controller.get(), next.getContext());
    }

    // uni-app 的页面容器：Activity 内容区中的 FrameLayout
    private FrameLayout newPage() {
        // Each call replaces controller, so it always points at the most recent page's Activity.
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        return page;
    }

    private static MapBoxNaviComponent newComponent(FrameLayout page) {
        MapBoxNaviComponent component = new MapBoxNaviComponent(new UniSDKInstance(page.getContext()));
        // The host view becomes a child of the page, which is why the parked NavigationView's
        // parent is expected to be this page.
        page.addView(component.getHostView());
        return component;
    }
}
