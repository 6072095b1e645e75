/*
 * Manages one rewarded video ad. Create builds a slot with a fixed 1080x1920 image size and the
 * current orientation, and LoadAds posts a request to the UI thread. The load callback stores the
 * ad and attaches its listener, but readiness and onAdLoaded wait for the cache callback. ShowAds
 * consumes that readiness, so each cached video plays once. Show and close events become started
 * and closed. Reward verification becomes onAdRewarded with "complete" or "skip", and a playback
 * error becomes onAdRewarded with "error".
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS {

    private String mAdsName;
    private String mAdsUnitID;
    private JSONObject mOtherParam;
    private SXADSListener adListener;
    private Activity activity;
    private boolean mIsCreated;

    private TTRewardVideoAd mRewardVideoAd;
    private boolean mIsReady;
    private AdSlot mAdSlot;

    private void loadAd(){
        // Cleared before the request, so show() does nothing and AdsIsReady reports false until a
        // new ad is cached.
        mRewardVideoAd = null;
        mIsReady = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On error mIsReady stays false, so ShowAds and AdsIsReady act as if nothing is
                // loaded.
                PluginUtils.GetAdNative().loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if(adListener != null){
                            adListener.onAdFailedToLoad(mAdsName,"code: " + code + " message: " + message);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // Stored but not yet ready; show() also needs mIsReady, which only
                        // onRewardVideoCached sets.
                        mRewardVideoAd = ttRewardVideoAd;
                        mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (adListener != null){
                                    adListener.onAdStarted(mAdsName);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                //nothing to do
                            }

                            @Override
                            public void onAdClose() {
                                if (adListener != null) {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                //nothing to do
                            }

                            @Override
                            public void onVideoError() {
                                // A playback error is reported through the reward callback with
                                // type "error" and amount 0, not as a load failure, so listeners
                                // tell it apart by the type string.
                                if (adListener != null) {
                                    adListener.onAdRewarded(mAdsName,"error", 0f);
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                // rewardAmount and rewardName are not passed on; the listener
                                // always receives amount 0.
                                Log.d("SXTouTiao", "Calling onRewardVerify() rewardVerify: " + rewardVerify );
                                if (adListener != null){
                                    if(rewardVerify){
                                        adListener.onAdRewarded(mAdsName,"complete", 0);
                                    }else{
                                        adListener.onAdRewarded(mAdsName,"skip", 0);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // AdsIsReady turns true here rather than in onRewardVideoAdLoad, so it is
                        // true only once the video is cached.
                        mIsReady = true;
                        if (adListener != null){
                            adListener.onAdLoaded(mAdsName);
                        }
                    }
                });
            }
        });
    }

    private void show(){
        if (activity == null) return; // not created, or destroyed
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd == null) return;
                if (!mIsReady) return;
                // Cleared before showing, so a second ShowAds does nothing until LoadAds caches
                // another video.
                mIsReady = false;
                mRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Runs later on the UI thread, so IsCreated keeps reporting true until it has run; afterwards
     * show returns at its activity check.
     */
    private void destroy(){
        if (activity == null) return; // not created, or destroyed
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = null;
                mIsReady = false;
                activity = null;
                adListener = null;
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    @Override
    public void Init(String name,String id){
        mAdsName = name;
        mAdsUnitID = id;
        PluginUtils.Init();
    }

    @Override
    public void SetOtherParam(JSONObject other) {
        mOtherParam = other;
    }

    @Override
    public void Create() {
        // An empty unit id returns before mAdSlot is built, leaving LoadAds a no-op.
        if (mAdsUnitID.isEmpty()) return;
        mIsCreated = true;
        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();
        // The image size is fixed rather than taken from the screen; orientation is read once, at
        // Create.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID) //广告代码位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("") //用户ID
                .setOrientation(SXPluginAdsUtils.Orientation())
                .build();
    }

    @Override
    public void LoadAds() {
        if (mAdSlot == null) return;
        loadAd();
    }

    @Override
    public void ShowAds() { show(); }

    @Override
    public void Destory() {
        destroy();
    }

    @Override
    public boolean AdsIsReady() {
        // True from caching until the next show, LoadAds or Destory.
        return mIsReady;
    }


    @Override
    public boolean IsCreated() { return mIsCreated; }

    @Override
    public void HideAds() { }

    @Override
    public void SetBannerSize(int width,int height) { }

    @Override
    public void SetBannerSize(int sizeType){ }

    @Override
    public void SetBannerPos(int x,int y){ }

    @Override
    public void SetBannerPos(int positionCode) { }

    @Override
    public void ForceUpdatePosition(int x,int y){ }

    @Override
    public SXInterfaceSDK GetSDKInterface() { return null; }
}
