/*
 * Stand-in for TouTiao's banner ad (the SDK is served by no registry here). Its view is blank; the
 * impression (onAdShow) is reported on the main thread the first time the view is made visible.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTBannerAd {
    /** A blank ad opens nothing when clicked. */
    private static final int INTERACTION_TYPE_NONE = -1;

    private final View bannerView;
    private AdInteractionListener listener;
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(Context context) {
        bannerView = new View(context) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                if (visibility == VISIBLE && !shown && listener != null) {
                    shown = true;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            listener.onAdShow(bannerView, INTERACTION_TYPE_NONE);
                        }
                    });
                }
            }
        };
    }

    public View getBannerView() {
        return bannerView;
    }

    // A blank banner has one slide, so there is nothing to rotate.
    public void setSlideIntervalTime(int intervalMillis) { }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
