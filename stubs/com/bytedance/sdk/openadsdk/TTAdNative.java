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

    /** The reason a slot cannot be filled, or null when it can. */
    private static String refusal(AdSlot slot) {
        Log.d("TTAdSdk", "load " + slot.codeId + " image " + slot.imgAcceptedWidth + "x" + slot.imgAcceptedHeight);
        if (slot.imgAcceptedWidth <= 0 || slot.imgAcceptedHeight <= 0) {
            return "slot " + slot.codeId + " has no image accepted size";
        }
        return null;
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
        mainHandler.post(new Runnable() {
            public void run() {
                String refusal = refusal(slot);
                if (refusal != null) {
                    listener.onError(ERROR_NO_IMAGE_SIZE, refusal);
                } else {
                    listener.onBannerAdLoad(new TTBannerAd(context));
                }
            }
        });
    }

    public void loadInteractionAd(final AdSlot slot, final InteractionAdListener listener) {
        mainHandler.post(new Runnable() {
            public void run() {
                String refusal = refusal(slot);
                if (refusal != null) {
                    listener.onError(ERROR_NO_IMAGE_SIZE, refusal);
                } else {
                    listener.onInteractionAdLoad(new TTInteractionAd());
                }
            }
        });
    }

    /**
     * The video loads, then, in a later message, is cached.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            public void run() {
                String refusal = refusal(slot);
                if (refusal != null) {
                    listener.onError(ERROR_NO_IMAGE_SIZE, refusal);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }
}
