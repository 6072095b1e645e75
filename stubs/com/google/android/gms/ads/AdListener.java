/*
 * Stand-in for Google Mobile Ads' ad listener (the SDK is served by no registry here). The ad
 * stand-ins call it on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdOpened() { }

    public void onAdClosed() { }

    public void onAdLeftApplication() { }
}
