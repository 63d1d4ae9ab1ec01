/*
 * Runs the plugin the way the uni-app host would, inside Robolectric. It reads the plugin list
 * from package.json, creates each entry by class name, adds the component's view to a page and
 * gives it the printing callback. It then calls the module's search with options taken from a
 * system property, and finally sends Activity destruction to both before the Activity itself is
 * torn down.
 */
package com.velrotor.mapbox.example;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 示例：扮演 uni-app 宿主，按 package.json 的注册创建模块和组件，调用 search 并打印回调。
 * 不是测试，默认测试不运行它；用法见 README。
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {

    // JS 端的回调：打印每次回调的内容
    private final UniJSCallback printer = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            System.out.println(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println(data);
        }
    };

    @Test
    public void run() throws Exception {
        // package.json is read from the working directory; if the _dp_nativeplugin or android key
        // is missing, getJSONObject gives null and the chain throws NullPointerException.
        JSONObject android = JSON.parseObject(new String(Files.readAllBytes(Paths.get("package.json")),
                StandardCharsets.UTF_8)).getJSONObject("_dp_nativeplugin").getJSONObject("android");

        // 页面：Activity 内容区中的 FrameLayout
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout page = new FrameLayout(controller.get());
        controller.get().setContentView(page);
        UniSDKInstance instance = new UniSDKInstance(controller.get());

        UniModule module = null;
        UniComponent<?> component = null;
        for (Object item : android.getJSONArray("plugins")) {
            JSONObject plugin = (JSONObject) item;
            Class<?> type = Class.forName(plugin.getString("class"));
            // Every entry whose type is not module is treated as a component; if there are several
            // modules or components, only the last of each is kept.
            if ("module".equals(plugin.getString("type"))) {
                module = (UniModule) type.getConstructor().newInstance();
                // Modules are built with the no-arg constructor, so the page instance has to be
                // assigned afterwards, before search uses it.
                module.mUniSDKInstance = instance;
            } else {
                component = (UniComponent<?>) type.getConstructor(UniSDKInstance.class).newInstance(instance);
                page.addView(component.getHostView());
                callJS(component, "setNaviCallback", printer);
            }
        }

        // Options are passed as JSON with -Doptions=...; when the property is unset, search
        // receives null.
        String options = System.getProperty("options");
        callJS(module, "search", options == null ? null : JSON.parseObject(options), printer);

        // Activity 销毁时 uni-app 通知模块和组件
        module.onActivityDestroy();
        component.onActivityDestroy();
        controller.pause().stop().destroy();
    }

    // 按名字调用 @UniJSMethod 方法，如 uni-app 处理 JS 调用
    private static void callJS(Object target, String name, Object... args) throws Exception {
        // Invokes every public method of that name that carries @UniJSMethod, inherited ones
        // included; args must match its parameters or invoke throws.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                method.invoke(target, args);
            }
        }
    }
}
