/*
 * FrameLayout base for the plugin's views; onActivityDestroyed does nothing here, so a subclass
 * that holds resources must override it to release them.
 */
package com.velrotor.mapbox.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 插件视图基类
 */
public class MapBoxBaseView extends FrameLayout {

    public MapBoxBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 页面Activity销毁时调用，子类在此释放资源
     */
    public void onActivityDestroyed() {
    }
}
