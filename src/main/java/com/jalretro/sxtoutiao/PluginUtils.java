/*
 * Initialises the ad SDK once and keeps the shared ad instance. Init reads the app id from the
 * manifest meta-data, builds the config, starts the SDK and asks for permissions. It then creates
 * the instance from the current activity.
 */
package com.jalretro.sxtoutiao;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalretro.sxpluginsdk.SXPluginSDK;

/**
 * Holds one TTAdNative shared by all ad types. GetAdNative() returns null until Init has run.
 */
public class PluginUtils {
    private static TTAdNative _instance;

    public static TTAdNative GetAdNative(){
        return _instance;
    }

    public static void Init(){
        // Guarded by _instance, so calls from each ad type after the first do nothing; the
        // instance stays bound to the activity current at the first call.
        if (_instance == null){
            _init();
            _instance = TTAdSdk.getAdManager().createAdNative(SXPluginSDK.GetActivity());
        }
    }

    private static void _init(){
        final String PACKAGE_NAME = SXPluginSDK.GetPackageName();
        ApplicationInfo appInfo;
        try {
            appInfo = SXPluginSDK.GetActivity().getPackageManager().getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appInfo = null;
        }

        // The meta-data value is read as an int and turned into a string for appId.
        final String APP_ID = appInfo.metaData.getInt("TouTiaoADS_APP_ID")+"";

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(PACKAGE_NAME)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build();
        TTAdSdk.init(SXPluginSDK.GetActivity(), config);

        TTAdSdk.getAdManager().requestPermissionIfNecessary(SXPluginSDK.GetActivity());
    }
}
