/*
 * Manages one full-screen interaction ad. Create builds an AdSlot sized from the screen, and
 * LoadAds posts a request to the UI thread. The load callback stores the ad and sets isLoaded, and
 * show() clears that flag, so each loaded ad is shown once. Display and dismissal reach the shared
 * listener as opened and closed events, and failures as load failures. The banner-related
 * interface methods do nothing here, and Destory clears all state on the UI thread.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Interstitial implements SXInterfaceADS {

    private String mAdsName;
    private String mAdsUnitID;
    private JSONObject mOtherParam;
    private SXADSListener adListener;
    private Activity activity;
    private boolean mIsCreated;

    private TTInteractionAd interstitial;
    private boolean isLoaded;
    private AdSlot mAdSlot;

    private void loadAd(){
        // Cleared before the request, so a show() during loading finds null and does nothing, and
        // AdsIsReady reports false until the new ad arrives.
        interstitial = null;
        isLoaded = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On error interstitial stays null and isLoaded stays false, so nothing shows
                // until a later LoadAds succeeds.
                PluginUtils.GetAdNative().loadInteractionAd(mAdSlot, new TTAdNative.InteractionAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Log.i("SXTouTiao","onAdFailed");
                        if(adListener != null) {
                            adListener.onAdFailedToLoad(mAdsName, "code: " + code + "  message: " + message);
                        }
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                        interstitial = ttInteractionAd;
                        interstitial.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                //nothing to do
                            }

                            @Override
                            public void onAdShow() {
                                Log.i("SXTouTiao","onAdPresent");
                                if (adListener != null) {
                                    adListener.onAdOpened(mAdsName);
                                }
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.i("SXTouTiao", "onAdDismissed");
                                if (adListener != null) {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }
                        });
                        // Set only after the listener is attached, so show() never presents an ad
                        // whose open and close events are not forwarded.
                        isLoaded = true;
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
                if(interstitial == null) return;
                if(isLoaded){
                    // Cleared before showing, so a second ShowAds shows nothing until LoadAds
                    // brings another ad.
                    isLoaded = false;
                    interstitial.showInteractionAd(activity);
                }else{
                    Log.d("SXTouTiao","Interstitial was not ready to be shown.");
                }
            }
        });
    }

    private void destroy(){
        if (activity == null) return; // not created, or destroyed
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial = null;
                isLoaded = false;
                // After this runs, show returns at its activity check, and IsCreated reports
                // false.
                activity = null;
                adListener = null;
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    @Override
    public void Init(String name ,String id){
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
        isLoaded = false;
        // An empty unit id returns before mAdSlot is built, so LoadAds then returns at its null
        // check.
        if (mAdsUnitID.isEmpty()) return;
        mIsCreated = true;
        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();
        float imgWidth = SXPluginAdsUtils.ScreenWidthPixel();
        float imgHeight = SXPluginAdsUtils.ScreenHeightPixel();
        // Keeps one screen dimension and makes the other 1.5 times it: landscape 2400x1080 gives
        // 1620x1080, portrait 1080x2400 gives 1080x1620.
        if (SXPluginAdsUtils.Orientation() == Configuration.ORIENTATION_LANDSCAPE){
            imgWidth = imgHeight / 2.0f * 3.0f;
        }else{
            imgHeight = imgWidth / 2.0f * 3.0f;
        }

        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)imgWidth,(int)imgHeight)
                .build();
    }

    @Override
    public void LoadAds() {
        // Requires Create to have built a slot; each call drops any ad that is already loaded.
        if (mAdSlot == null) return;
        loadAd();
    }

    @Override
    public void ShowAds() {
        show();
    }

    @Override
    public void Destory() {
        destroy();
    }

    @Override
    public boolean AdsIsReady(){
        // True from a successful load until the next show, LoadAds or Destory.
        return isLoaded;
    }

    @Override
    public boolean IsCreated() { return mIsCreated; }

    /**
     * This and the banner size and position methods below have no effect for this ad type.
     */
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
