/*
 * Wraps a Google Mobile Ads AdView as a banner that the plugin SDK drives through the
 * SXInterfaceADS methods. The expected order is SetOtherParam, Init, a SetBannerSize overload and
 * Create, then LoadAds, ShowAds, HideAds and position calls as needed, and Destory last. Public
 * methods either record state or post work with runOnUiThread, so creating, loading, showing,
 * hiding and destroying the view happen on the UI thread in call order. Position fields are
 * written by the caller and read there by updatePosition. Each ad event goes to the SDK listener
 * on a newly started thread, tagged with mAdsName.
 */
package com.jalretro.sxadmob;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner implements SXInterfaceADS
{
    /**
     * True from Create until the destroy runnable runs; an empty unit ID leaves it false.
     */
    private boolean mIsCreated;

    private AdRequest.Builder mAdRequestBuilder;
    private String mAdsName;
    private String mAdsUnitID;
    private Activity mUnityPlayerActivity;
    private AdView mAdView;
    private SXADSListener mListener;
    private FrameLayout mBannerParent;
    private JSONObject mOtherParam;

    /**
     * -1 means centre on the custom point in mPosX and mPosY; any other value is passed to
     * SXPluginAdsUtils.getLayoutGravityForPositionCode.
     */
    private int mPositionCode;
    private AdSize mAdSize;
    private int mPosX;
    private int mPosY;
    /**
     * Pixel size of the banner, set by either SetBannerSize overload and read only when centring
     * on a custom point.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Set by every position setter and cleared once updatePosition applies layout params, so an
     * unchanged position is not applied again.
     */
    private boolean mPosDirty;

    private void create(){
        // The view is built and attached inside a posted runnable, so mAdView stays null until it
        // runs; loadAd, show and hide check for that.
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                createAdView();
            }
        });
    }

    private void createAdView() {
        // Reads mAdSize and mBannerParent, so a SetBannerSize overload and Init must have run
        // before Create.
        mAdView = new AdView(mUnityPlayerActivity);
        mAdView.setAdUnitId(mAdsUnitID);
        mAdView.setAdSize(mAdSize);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mListener != null) {
                    // The listener is called on a new thread rather than on the UI thread, and the
                    // field is checked again on that thread before use.
                    new Thread(new Runnable() {
                        public void run() {
                            if (mListener != null) {
                                mListener.onAdLoaded(mAdsName);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                if (mListener != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (mListener != null) {
                                // The int code goes through PluginUtils.getErrorReason, and its
                                // result is what the listener receives.
                                mListener.onAdFailedToLoad(mAdsName, PluginUtils.getErrorReason(errorCode));
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onAdOpened() {
                if (mListener != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (mListener != null) {
                                mListener.onAdOpened(mAdsName);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onAdClosed() {
                if (mListener != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (mListener != null) {
                                mListener.onAdClosed(mAdsName);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (mListener != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (mListener != null) {
                                mListener.onAdLeftApplication(mAdsName);
                            }
                        }
                    }).start();
                }
            }
        });

        // Attached to the frame layer from SXPluginSDK at once, so LoadAds can run on the attached
        // view before the first ShowAds.
        mBannerParent.addView(mAdView);
        mAdView.setVisibility(View.GONE); // Hidden until show() is called.
    }

    private void loadAd(final AdRequest request) {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request is dropped if Create's runnable has not run yet or destroy has
                // cleared the view.
                if (mAdView == null){
                    return;
                }
                Log.d("AdsUnity", "Calling loadAd() on Android");
                mAdView.loadAd(request);
            }
        });
    }

    private void show() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a visible banner does nothing, so a position change made while it is
                // visible is not applied here; ForceUpdatePosition covers that case.
                if (mAdView == null || mAdView.getVisibility() == View.VISIBLE){
                    return;
                }
                Log.d("AdsUnity", "Calling show() on Android");
                // Placed before it becomes visible, so it never appears at a stale position.
                updatePosition();
                mAdView.setVisibility(View.VISIBLE);
                // Pairs with the pause in hide.
                mAdView.resume();
            }
        });
    }

    private void hide() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding a missing or already hidden view does nothing, so pause is not issued
                // twice.
                if (mAdView == null || mAdView.getVisibility() == View.GONE){
                    return;
                }
                Log.d("AdsUnity", "Calling hide() on Android");
                mAdView.setVisibility(View.GONE);
                mAdView.pause();
            }
        });
    }

    private void destroy() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("AdsUnity", "Calling destroy() on Android");
                if (mAdView != null) {
                    // Removed from its parent before destroy, so the frame layer no longer holds
                    // the view.
                    ViewParent parent = mAdView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(mAdView);
                    }
                    mAdView.destroy();
                }
                // Both fields are reset even when no view existed; IsCreated keeps reporting true
                // until this runnable has run.
                mAdView = null;
                mIsCreated = false;
            }
        });
    }

    /**
     * Called only from UI-thread runnables, from show and forceUpdatePosition.
     */
    private void updatePosition(){
        if(mAdView == null)
        {
            return;
        }
        if(!mPosDirty)
        {
            return;
        }
        mPosDirty = false;
        // WRAP_CONTENT lets the AdView take its size from its AdSize, so only the margins and
        // gravity place it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // -1: custom position, banner centred on (mPosX, mPosY)
        if(mPositionCode == -1)
        {
            // Margins move the top-left corner so that the centre lands on the point. For example,
            // mPosX 540, mPosY 100, mWidth 320 and mHeight 50 give leftMargin 540 - 160 = 380 and
            // topMargin 100 - 25 = 75.
            params.leftMargin = (mPosX - Math.round(mWidth * 0.5f));
            params.topMargin = (mPosY - Math.round(mHeight * 0.5f));
            params.gravity = Gravity.TOP|Gravity.LEFT;
        }
        else
        {
            // Zeroed so that margins from an earlier custom position do not offset the
            // gravity-based placement.
            params.leftMargin = 0;
            params.topMargin = 0;
            params.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }
        mAdView.setLayoutParams(params);
    }
    private void forceUpdatePosition(){
        // Unlike show, this applies the new position even when the banner is already visible.
        mUnityPlayerActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                updatePosition();
            }
        });
    }

    @Override
    public void Create() {
        // An empty unit ID leaves the banner uncreated; if Init was skipped, the null ID throws
        // here.
        if(mAdsUnitID.isEmpty()) { return; }
        mIsCreated = true;
        create();
    }

    @Override
    public void Init(String name, String unit_id) {
        mAdsName = name;
        mAdsUnitID = unit_id;
        mAdRequestBuilder = new AdRequest.Builder();
        // TestDevice only counts if SetOtherParam ran before Init.
        if(mOtherParam != null) {
            if (!mOtherParam.isNull("TestDevice")) {
                JSONArray testDevices = mOtherParam.optJSONArray("TestDevice");
                for (int i = 0; i < testDevices.length(); ++i) {
                    mAdRequestBuilder.addTestDevice(testDevices.optString(i));
                }
            }
        }
        // Two fixed test device IDs are added to every request this builder makes, after any
        // listed in TestDevice.
        mAdRequestBuilder.addTestDevice("FA26A8E0F8DBFCAA8AF323F7A3F7D34F");
        mAdRequestBuilder.addTestDevice("783F5973361F9DC222A15EF3DDEFC2B6");

        // These come from SXPluginSDK and are used by every UI-thread step, so Init must precede
        // Create and all later calls.
        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();
    }

    @Override
    public void SetOtherParam(JSONObject other_param) {
        mOtherParam = other_param;
    }

    @Override
    public void SetBannerSize(int x, int y) {
        // Scaled by GetScaleFactor to pixels, then converted to dp for AdSize. Adding 0.5 before
        // the int cast rounds to the nearest value, so 319.6 dp becomes 320 and 319.4 becomes 319.
        mWidth = (int)(x * SXPluginSDK.GetScaleFactor());
        mHeight = (int)(y * SXPluginSDK.GetScaleFactor());
        float adWidth = SXPluginAdsUtils.convertPixelsToDp(mWidth) + 0.5f;
        float adHeight = SXPluginAdsUtils.convertPixelsToDp(mHeight) + 0.5f;
        mAdSize = new AdSize((int)adWidth, (int)adHeight);
    }

    @Override
    public void SetBannerSize(int code) {
        // Codes 1 to 3 pick fixed sizes; 0, negative values and anything above 3 fall back to
        // SMART_BANNER.
        switch (code)
        {
            case  1:
                mAdSize = AdSize.BANNER;
                break;
            case  2:
                mAdSize = AdSize.LEADERBOARD;
                break;
            case 3:
                mAdSize = AdSize.MEDIUM_RECTANGLE;
                break;
            default:
                mAdSize = AdSize.SMART_BANNER;
                break;
        }
        // Kept in pixels for centring on a custom position, as the other overload does.
        mWidth = mAdSize.getWidthInPixels(SXPluginSDK.GetActivity());
        mHeight = mAdSize.getHeightInPixels(SXPluginSDK.GetActivity());
    }

    @Override
    public void SetBannerPos(int x, int y) {
        // -1 makes updatePosition centre the banner on (x, y); the change takes effect at the next
        // show of a hidden banner or at ForceUpdatePosition.
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
    }

    @Override
    public void SetBannerPos(int positioncode) {
        // Like the point overload, this takes effect only at the next show of a hidden banner or
        // at ForceUpdatePosition.
        mPositionCode = positioncode;
        mPosDirty = true;
    }

    @Override
    public void ForceUpdatePosition(int x, int y)
    {
        // Sets the same fields as SetBannerPos(x, y), then posts updatePosition so that a visible
        // banner moves at once.
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
        forceUpdatePosition();
    }

    @Override
    public void LoadAds() {
        // Each call builds a new request from the builder that Init prepared.
        loadAd(mAdRequestBuilder.build());
    }

    @Override
    public void ShowAds() {
        show();
    }

    @Override
    public void HideAds() {
        hide();
    }

    @Override
    public void Destory() {
        destroy();
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public boolean AdsIsReady() { return true; }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        // No SDK interface is exposed; callers get null.
        return null;
    }
}
