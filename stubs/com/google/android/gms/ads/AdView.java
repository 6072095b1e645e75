/*
 * Stand-in for Google Mobile Ads' banner view (the SDK is served by no registry here). It shows a
 * blank ad. A load answers on the main thread through the listener: loaded, or, for a request the
 * service refuses (no ad size, no unit id), failed with ERROR_CODE_INVALID_REQUEST. Each load is
 * logged with its unit id and size in dp (tag "Ads").
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // A missing size or unit id fails through the listener here; Google Mobile Ads instead
        // throws IllegalStateException from loadAd when either is unset.
        final boolean refused = adSize == null || adUnitId == null || adUnitId.isEmpty();
        Log.d("Ads", "AdView load " + adUnitId + " size " + adSize);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener == null) return; // destroyed while loading
                if (refused) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void resume() { }

    public void pause() { }

    public void destroy() {
        adListener = null;
    }
}
