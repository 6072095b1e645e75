/*
 * Stand-in for Google Mobile Ads' entry point (the SDK is served by no registry here).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // This stub makes a new instance on each call; Google Mobile Ads returns one shared
        // instance.
        return new RewardedVideoAd();
    }
}
