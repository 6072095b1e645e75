/*
 * Stand-in for TouTiao's ad manager (the SDK is served by no registry here).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context.getApplicationContext());
    }

    // The stand-in reads nothing from the device, so it has no permission to ask for.
    public void requestPermissionIfNecessary(Context context) { }
}
