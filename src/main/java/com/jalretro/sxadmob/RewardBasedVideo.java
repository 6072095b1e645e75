/*
 * Wraps the Google Mobile Ads rewarded video API behind SXInterfaceADS, with the same
 * SetOtherParam, Init, Create, LoadAds, ShowAds and Destory order as the other ad types. The
 * RewardedVideoAd is obtained and given its listener on the UI thread, and later loads, shows and
 * teardown are posted there as well. Every SDK callback reaches the SDK listener on a new thread.
 * Besides the usual events, these callbacks report the video's start and completion and the
 * reward's type and amount. isLoaded links the load callback to show and AdsIsReady, so each load
 * allows one show attempt.
 */
package com.jalretro.sxadmob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS
{
    /**
     * Set by onRewardedVideoAdLoaded. Cleared by Create, Destory and every show attempt.
     * Reported by AdsIsReady.
     */
    private boolean isLoaded;
    /**
     * True from Create until the destroy runnable runs; an empty unit ID leaves it false.
     */
    private boolean mIsCreated;
    private Activity activity;
    private SXADSListener adListener;
    private RewardedVideoAd rewardBasedVideo;
    private AdRequest.Builder mAdRequestBuilder;
    private JSONObject mOtherParam;
    private String mAdsName;
    private String mAdsUnitID;

    /**
     * Callable directly, but Create is what sets mIsCreated and resets isLoaded before calling it.
     */
    public void create()
    {
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // The instance comes from MobileAds for this activity rather than from a
                // constructor; the unit ID is not set here but passed on each load.
                rewardBasedVideo = MobileAds.getRewardedVideoAdInstance(activity);
                rewardBasedVideo.setRewardedVideoAdListener(new RewardedVideoAdListener()
                {
                    public void onRewardedVideoAdLoaded()
                    {
                        // Set before the listener thread starts, so AdsIsReady already reports
                        // true by the time onAdLoaded reaches the SDK listener.
                        isLoaded = true;
                        // The outer check skips starting a thread when there is no listener, and
                        // the inner check reads the field again on the new thread.
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        adListener.onAdLoaded(mAdsName);
                                    }
                                }
                            }).start();
                        }
                    }

                    public void onRewardedVideoAdOpened()
                    {
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        adListener.onAdOpened(mAdsName);
                                    }
                                }
                            }).start();
                        }
                    }

                    // Start and completion have no match in the banner or interstitial wrappers;
                    // they map to onAdStarted and onAdCompleted.
                    public void onRewardedVideoStarted()
                    {
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        adListener.onAdStarted(mAdsName);
                                    }
                                }
                            }).start();
                        }
                    }

                    public void onRewardedVideoAdClosed()
                    {
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        adListener.onAdClosed(mAdsName);
                                    }
                                }
                            }).start();
                        }
                    }

                    // reward is final so that the anonymous Runnable can capture it and read it
                    // after this callback returns.
                    public void onRewarded(final RewardItem reward)
                    {
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        // The type and amount from the RewardItem are passed
                                        // through unchanged.
                                        adListener.onAdRewarded(mAdsName, reward.getType(), reward.getAmount());
                                    }
                                }
                            }).start();
                        }
                    }

                    public void onRewardedVideoAdLeftApplication()
                    {
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        adListener.onAdLeftApplication(mAdsName);
                                    }
                                }
                            }).start();
                        }
                    }

                    public void onRewardedVideoCompleted()
                    {
                        if (adListener != null)
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    if (adListener!= null)
                                    {
                                        adListener.onAdCompleted(mAdsName);
                                    }
                                }
                            }).start();
                        }
                    }

                    public void onRewardedVideoAdFailedToLoad(final int errorCode) {
                        if (adListener != null) {
                            new Thread(new Runnable() {
                                public void run() {
                                    if (adListener != null) {
                                        // As in the other wrappers, the int code goes through
                                        // PluginUtils.getErrorReason before reaching the listener.
                                        adListener.onAdFailedToLoad(mAdsName, PluginUtils.getErrorReason(errorCode));
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }
        });
    }

    private void loadAd(final AdRequest request) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (rewardBasedVideo == null){
                    return;
                }
                // The unit ID is given at load time, so a later Init with a new ID applies from
                // the next LoadAds.
                rewardBasedVideo.loadAd(mAdsUnitID, request);
            }
        });
    }

    /**
     * Posts the user ID to the UI thread and drops it if no ad instance exists yet.
     */
    private void setUserId(final String userId) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (rewardBasedVideo == null){
                    return;
                }
                rewardBasedVideo.setUserId(userId);
            }
        });
    }

    private void show() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (rewardBasedVideo == null){
                    return;
                }
                // As in Interstitial, the flag is used up before the SDK check, so each load
                // allows one show attempt; ShowAds without a new load only logs a warning.
                if (isLoaded) {
                    isLoaded = false;
                    if (rewardBasedVideo.isLoaded()) {
                        rewardBasedVideo.show();
                    }
                } else {
                    Log.w("AdsUnity", "Reward based video ad is not ready to be shown.");
                }
            }
        });
    }

    private void destroy() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Destroys the ad, which removes its listener. mIsCreated goes false once this runs
                // on the UI thread.
                if (rewardBasedVideo != null) {
                    // destroy receives the same activity that the instance was obtained with.
                    rewardBasedVideo.destroy(activity);
                }
                // Reset even when no instance existed, so a later Create starts from a cleared
                // state.
                rewardBasedVideo = null;
                isLoaded = false;
                mIsCreated = false;
            }
        });
    }


    @Override
    public void Create() {
        // Reset before the unit ID check, so AdsIsReady reports false even when creation is
        // skipped.
        isLoaded = false;
        // An empty unit ID skips creation; if Init was skipped, the null ID throws here.
        if(mAdsUnitID.isEmpty())
        {
            return;
        }
        mIsCreated = true;
        create();
    }

    @Override
    public void Init(String name, String unit_id) {
        mAdsName = name;
        mAdsUnitID = unit_id;
        mAdRequestBuilder = new AdRequest.Builder();
        // Only TestDevice entries from SetOtherParam, set before Init, are added; unlike Banner
        // and Interstitial, no fixed test device IDs are appended.
        if(mOtherParam != null) {
            if (!mOtherParam.isNull("TestDevice")) {
                JSONArray testDevices = mOtherParam.optJSONArray("TestDevice");
                for (int i = 0; i < testDevices.length(); ++i) {
                    mAdRequestBuilder.addTestDevice(testDevices.optString(i));
                }
            }
        }
        // The activity and listener are captured here, so Init must run before Create, LoadAds or
        // ShowAds post anything.
        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();
    }

    @Override
    public void SetOtherParam(JSONObject other_param) {
        mOtherParam = other_param;
    }

    /**
     * Rewarded video has no size or position here, so these calls and ForceUpdatePosition are
     * ignored.
     */
    @Override
    public void SetBannerSize(int x, int y) { }

    @Override
    public void SetBannerSize(int size) { }

    @Override
    public void SetBannerPos(int x, int y) { }

    @Override
    public void SetBannerPos(int positioncode) { }

    @Override
    public void ForceUpdatePosition(int x, int y)
    {

    }

    /**
     * Each call builds a new request from the builder that Init prepared.
     */
    @Override
    public void LoadAds() { loadAd(mAdRequestBuilder.build()); }

    @Override
    public void ShowAds() {
        show();
    }

    /**
     * Ignored; there is no view to hide.
     */
    @Override
    public void HideAds()
    {

    }

    @Override
    public void Destory() {
        destroy();
    }

    @Override
    public boolean AdsIsReady() { return isLoaded;}

    @Override
    public boolean IsCreated() { return mIsCreated; }

    /**
     * No SDK interface is exposed; callers get null.
     */
    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }
}
