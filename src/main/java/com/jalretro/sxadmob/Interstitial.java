/*
 * Wraps a Google Mobile Ads InterstitialAd behind SXInterfaceADS and follows the same
 * SetOtherParam, Init, Create, LoadAds, ShowAds and Destory order as the banner. Creation,
 * loading, showing and teardown are posted to the UI thread, and ad events reach the SDK listener
 * on new threads. The isLoaded flag links the load callback to show and AdsIsReady, so each
 * completed load allows one show. Size, position and hide calls do nothing.
 */
package com.jalretro.sxadmob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONArray;
import org.json.JSONObject;

public class Interstitial implements SXInterfaceADS {
    private boolean mIsCreated;
    /**
     * Set by onAdLoaded. Cleared by Create, Destory and every show attempt. Reported by AdsIsReady.
     */
    private boolean isLoaded;
    private String mAdsName;
    private String mAdsUnitID;
    private Activity activity;
    private SXADSListener adListener;
    private AdRequest.Builder mAdRequestBuilder;
    private JSONObject mOtherParam;
    private InterstitialAd interstitial;

    private void create() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The ad gets its unit ID and listener inside the posted runnable, so interstitial
                // stays null until it runs; loadAd and show check for that.
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(mAdsUnitID);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Set before the listener thread starts, so AdsIsReady already reports
                        // true by the time the listener hears onAdLoaded.
                        isLoaded = true;
                        new Thread(new Runnable() {
                            public void run() {
                                if (adListener != null) {
                                    adListener.onAdLoaded(mAdsName);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onAdFailedToLoad(final int errorCode) {
                        // Unlike in the banner, no null check comes before the thread starts; the
                        // check is made only inside the thread.
                        new Thread(new Runnable() {
                            public void run() {
                                if (adListener != null) {
                                    adListener.onAdFailedToLoad(mAdsName, PluginUtils.getErrorReason(errorCode));
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onAdOpened() {
                        new Thread(new Runnable() {
                            public void run() {
                                if (adListener != null) {
                                    adListener.onAdOpened(mAdsName);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onAdClosed() {
                        new Thread(new Runnable() {
                            public void run() {
                                if (adListener != null) {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        new Thread(new Runnable() {
                            public void run() {
                                if (adListener != null) {
                                    adListener.onAdLeftApplication(mAdsName);
                                }
                            }
                        }).start();
                    }
                });
            }
        });
    }

    private void loadAd(final AdRequest request) {
        // A load posted before create's runnable has run is dropped, because interstitial is still
        // null.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitial == null){
                    return;
                }
                interstitial.loadAd(request);
            }
        });
    }

    private void show() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitial == null){
                    return;
                }
                // The flag is cleared before the SDK's own isLoaded check, so a second ShowAds
                // does nothing until LoadAds and onAdLoaded run again.
                if (isLoaded) {
                    isLoaded = false;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                } else {
                    Log.d("AdsUnity", "Interstitial was not ready to be shown.");
                }
            }
        });
    }

    private void destroy() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only the reference is dropped. The flags are reset on the UI thread, so
                // IsCreated keeps reporting true until this runnable runs.
                interstitial = null;
                isLoaded = false;
                mIsCreated = false;
            }
        });
    }

    @Override
    public void Create() {
        // Reset even when the unit ID is empty, so AdsIsReady reports false for an ad that was
        // never created.
        isLoaded = false;
        if(mAdsUnitID.isEmpty()) { return; }
        mIsCreated = true;
        create();
    }

    @Override
    public void Init(String name, String unit_id) {
        mAdsName = name;
        mAdsUnitID = unit_id;
        mAdRequestBuilder = new AdRequest.Builder();
        if(mOtherParam != null) {
            if (!mOtherParam.isNull("TestDevice")) {
                JSONArray testDevices = mOtherParam.optJSONArray("TestDevice");
                for (int i = 0; i < testDevices.length(); ++i) {
                    mAdRequestBuilder.addTestDevice(testDevices.optString(i));
                }
            }
        }
        // As in Banner, fixed test device IDs are added after any listed in TestDevice.
        mAdRequestBuilder.addTestDevice("FA26A8E0F8DBFCAA8AF323F7A3F7D34F");
        mAdRequestBuilder.addTestDevice("783F5973361F9DC222A15EF3DDEFC2B6");
        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();
    }

    @Override
    public void SetOtherParam(JSONObject other_param) {
        mOtherParam = other_param;
    }

    /**
     * Interstitials have no size or position here, so these calls and ForceUpdatePosition are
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

    /**
     * Reports this wrapper's flag, not the SDK's own isLoaded.
     */
    @Override
    public boolean AdsIsReady() { return isLoaded; }

    @Override
    public boolean IsCreated() { return mIsCreated; }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }
}
