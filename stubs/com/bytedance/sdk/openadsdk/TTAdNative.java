/*
 * Stand-in for TouTiao's ad loader (the SDK is served by no registry here). Loads answer through
 * the listeners on the main thread with blank ads; a slot with no image size fails through onError.
 * Each load is logged with the slot's code id and image size (tag "TTAdSdk").
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdNative {
    /** The stand-in's error code for a slot it cannot fill. */
    private static final int ERROR_NO_IMAGE_SIZE = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    /**
     * Logs the load, then, on the main thread, fills the slot, or refuses one with no image size.
     */
    private void load(final AdSlot slot, final ErrorCallback refused, final Runnable fill) {
        Log.d("TTAdSdk", "load " + slot.codeId + " image " + slot.imgAcceptedWidth + "x" + slot.imgAcceptedHeight);
        mainHandler.post(new Runnable() {
            public void run() {
                if (slot.imgAcceptedWidth <= 0 || slot.imgAcceptedHeight <= 0) {
                    refused.onError(ERROR_NO_IMAGE_SIZE, "slot " + slot.codeId + " has no image accepted size");
                } else {
                    fill.run();
                }
            }
        });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        load(slot, listener::onError, () -> listener.onBannerAdLoad(new TTBannerAd(context)));
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        load(slot, listener::onError, () -> listener.onInteractionAdLoad(new TTInteractionAd()));
    }

    /**
     * The video loads, then, in a later message, is cached.
     */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            mainHandler.post(listener::onRewardVideoCached);
        });
    }
}
