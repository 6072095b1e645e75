/*
 * Stand-in for Unity Ads (the SDK is served by no registry here). initialize keeps the game id and
 * the listener. A game id that is not a number fails through onUnityAdsError; otherwise the
 * stand-in's one placement, "rewardedVideo", becomes ready (onUnityAdsReady). show starts a
 * ready placement's blank ad and finishes it COMPLETED. Callbacks come on the main thread.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    private static final String PLACEMENT_ID = "rewardedVideo";

    private static String sGameId;
    private static IUnityAdsListener sListener;
    private static boolean sInitialized;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener) {
        sGameId = gameId;
        sListener = listener;
        if (!gameId.matches("[0-9]+")) {
            Log.d("UnityAds", "initialize failed: game id " + gameId + " is not a number");
            post(new Runnable() {
                public void run() {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id " + gameId + " is not a number");
                }
            });
            return;
        }
        sInitialized = true;
        Log.d("UnityAds", "initialized game id " + gameId);
        post(new Runnable() {
            public void run() {
                sListener.onUnityAdsReady(PLACEMENT_ID);
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean isReady(String placementId) {
        return sInitialized && PLACEMENT_ID.equals(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) return;
        post(new Runnable() {
            public void run() {
                sListener.onUnityAdsStart(placementId);
                sListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
