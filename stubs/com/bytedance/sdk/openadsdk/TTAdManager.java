/*
 * Stand-in for the Pangle ad SDK, which is not rebuilt here: it makes the ad loaders. Its blank
 * ads need no permission, so it asks for none.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdManager", "no permission needed");
    }
}
