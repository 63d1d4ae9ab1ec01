/*
 * Stand-in for the uni-app host's page instance, which the host hands to every module and
 * component it creates. Not the real SDK.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {

    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
