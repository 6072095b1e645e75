/*
 * Stand-in for Google Mobile Ads' rewarded video (the SDK is served by no registry here). A load
 * answers on the main thread: loaded, or, with no unit id, failed with ERROR_CODE_INVALID_REQUEST.
 * Showing a loaded video opens, starts and completes it, grants the reward that the stand-in's ad
 * units all give (1 "reward"), and closes it; each load shows once.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    // The stand-in grants every user the same reward, so the user id changes nothing.
    public void setUserId(String userId) { }

    public void loadAd(final String adUnitId, AdRequest request) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (listener == null) return; // destroyed while loading
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem("reward", 1));
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
