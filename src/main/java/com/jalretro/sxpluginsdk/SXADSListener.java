/*
 * Declares the callbacks through which the ad plug-ins report each ad's life to the game, from
 * load through show to close. The hub hands out the one registered listener to all plug-ins.
 */
package com.jalretro.sxpluginsdk;

/**
 * The game's ad callbacks. Each names the ad by the name the game gave it in Init. The plug-ins may
 * call it from any thread.
 */
public interface SXADSListener {
    void onAdLoaded(String adsName);

    void onAdFailedToLoad(String adsName, String reason);

    void onAdOpened(String adsName);

    void onAdStarted(String adsName);

    void onAdCompleted(String adsName);

    /**
     * result is the reward's type, or a status such as "complete", "skip" or "error".
     */
    void onAdRewarded(String adsName, String result, float amount);

    void onAdClosed(String adsName);

    void onAdLeftApplication(String adsName);
}
