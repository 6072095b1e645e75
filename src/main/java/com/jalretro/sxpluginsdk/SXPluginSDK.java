/*
 * Holds three pieces of process-wide static state: the activity, the player layout and the game's
 * ad listener. The activity sets the first two through Init, the game sets the listener through
 * SetADSListener, and onDestroy clears all three. The fields are volatile, so a plug-in reading
 * them from another thread sees the latest value. The lifecycle methods are the activity's hooks
 * into the plug-ins; only onBackPressed answers anything, and it always answers false.
 */
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

/**
 * The hub between the game's activity, the game's scripts and the ad plug-ins. The activity hands
 * in itself and the player, the game hands in its listener, and the plug-ins read both from here,
 * from any thread.
 */
public class SXPluginSDK {
    private static volatile Activity sActivity;
    private static volatile UnityPlayer sPlayer;
    private static volatile SXADSListener sADSListener;

    public static void Init(Activity activity, UnityPlayer player) {
        sActivity = activity;
        sPlayer = player;
    }

    public static Activity GetActivity() {
        return sActivity;
    }

    /**
     * The player's own layout, which banners are added to above the game.
     */
    public static FrameLayout GetFrameLayer() {
        // UnityPlayer is a FrameLayout, so the player itself is returned; after onDestroy this is
        // null.
        return sPlayer;
    }

    public static String GetPackageName() {
        // Dereferences sActivity, so before Init or after onDestroy this throws
        // NullPointerException; GetScaleFactor does the same.
        return sActivity.getPackageName();
    }

    /**
     * The display's density: pixels per dp, such as 1.5 or 2.0.
     */
    public static float GetScaleFactor() {
        return sActivity.getResources().getDisplayMetrics().density;
    }

    public static void SetADSListener(SXADSListener listener) {
        sADSListener = listener;
    }

    public static SXADSListener GetADSListener() {
        return sADSListener;
    }

    /**
     * Lets go of the activity, the player and the game's listener.
     */
    public static void onDestroy() {
        sActivity = null;
        sPlayer = null;
        sADSListener = null;
    }

    /**
     * True when a plug-in consumed the press. None of the ad plug-ins does.
     */
    public static boolean onBackPressed() {
        return false;
    }

    // The plug-ins have nothing to do at these steps.
    public static void onStart() { }

    public static void onResume() { }

    public static void onPause() { }

    public static void onStop() { }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
}
