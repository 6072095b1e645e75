/*
 * Manages one banner ad through the plugin ad interface. SetBannerSize chooses both the image size
 * asked of the ad network and the on-screen layout size, and Create reads the former into mAdSlot,
 * so it must come first. LoadAds posts a request to the UI thread; the loaded banner view is added
 * hidden to the shared frame layer. ShowAds and HideAds toggle its visibility. Position setters
 * only record a target and set mPosDirty, which updatePosition applies to the view when shown or
 * forced. Destory drops every reference, turning later show, hide and position calls into no-ops.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Banner implements SXInterfaceADS {

    private String mAdsName;
    private String mAdsUnitID;
    private JSONObject mOtherParam;
    private Activity mUnityPlayerActivity;
    private FrameLayout mBannerParent;
    private SXADSListener mListener;
    private boolean mIsCreated;

    private TTBannerAd mTTBannerAd;
    private AdSlot mAdSlot;
    private View mAdView;

    /**
     * Image size requested in the AdSlot, kept apart from the scaled on-screen size held in
     * mLayoutParams.
     */
    private int mWidth;
    private int mHeight;

    private int mPosX;
    private int mPosY;
    /**
     * -1 means mPosX and mPosY give the banner's centre; any other value is turned into a gravity
     * by SXPluginAdsUtils.
     */
    private int mPositionCode;
    private boolean mPosDirty;
    private FrameLayout.LayoutParams mLayoutParams;

    /**
     * Posts to the UI thread because createAdView adds and removes views in mBannerParent.
     */
    private void create(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAdView();
            }
        });
    }

    private void createAdView() {
        if (mAdView != null && mAdView.getParent() != null) {
            mBannerParent.removeView(mAdView);
        }
        // Cleared before the request, so a ShowAds made while loading finds mAdView null and
        // returns.
        mTTBannerAd = null;
        mAdView = null;

        // The shared ad instance comes from PluginUtils, so Init must have run before LoadAds
        // reaches here.
        PluginUtils.GetAdNative().loadBannerAd(mAdSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure mAdView stays null, so nothing can be shown until a later load
                // succeeds.
                if (mListener != null){
                    mListener.onAdFailedToLoad(mAdsName, "TaoTiao Load Error Code:" + code + "  Message: " + message);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // Destroyed while this load was pending.
                if (mBannerParent == null) return;
                if (ttBannerAd == null || ttBannerAd.getBannerView() == null){
                    if (mListener != null){
                        mListener.onAdFailedToLoad(mAdsName, "onBannerAdLoad ttBannerAd is Null");
                    }
                    return;
                }

                // Removes a view added by another load that finished after this request began,
                // keeping one banner in the parent.
                if (mAdView != null && mAdView.getParent() != null) {
                    mBannerParent.removeView(mAdView);
                }

                // Slide interval in milliseconds.
                mTTBannerAd = ttBannerAd;
                mTTBannerAd.setSlideIntervalTime(30 * 1000);

                // Clicks are ignored; only the display event is forwarded, as onAdOpened.
                mTTBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //nothing to do
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SXTouTiao","Banner Calling onAdShow Type: " + type);

                        if (mListener == null){
                            return;
                        }
                        mListener.onAdOpened(mAdsName);
                    }
                });

                mAdView = mTTBannerAd.getBannerView();
                // A new view has no layout yet, so show() applies the size and position to it.
                mPosDirty = true;
                // Added as GONE so the banner appears only after ShowAds; onAdLoaded fires once
                // the view is already in the parent.
                mBannerParent.addView(mAdView);
                mAdView.setVisibility(View.GONE);

                if (mListener != null){
                    mListener.onAdLoaded(mAdsName);
                }
            }
        });
    }

    private void show(){
        if (mUnityPlayerActivity == null) return; // not created, or destroyed
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A ShowAds made before the banner has loaded is not remembered; it must be called
                // again after onAdLoaded.
                if (mAdView == null || mAdView.getVisibility() == View.VISIBLE) return;
                Log.d("SXTouTiao","Calling show() on Android");
                mAdView.setVisibility(View.VISIBLE);
                updatePosition();
            }
        });
    }

    private void hide(){
        if (mUnityPlayerActivity == null) return; // not created, or destroyed
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView == null || mAdView.getVisibility() == View.GONE) return;
                Log.d("SXTouTiao","Calling hide() on Android");
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void updatePosition(){
        if(mAdView == null) return;
        // The layout is rewritten only after a position call or a new view since the last apply.
        // mLayoutParams exists only after a SetBannerSize call.
        if (!mPosDirty) return;
        mPosDirty = false;
        // Worked example: layout 300x50 and point (540, 100) give leftMargin 540 - 150 = 390 and
        // topMargin 100 - 25 = 75, anchored top-left, so the point is the banner's centre.
        if (mPositionCode == -1) {
            mLayoutParams.leftMargin = mPosX - Math.round (mLayoutParams.width * 0.5f);
            mLayoutParams.topMargin = mPosY - Math.round(mLayoutParams.height * 0.5f);
            mLayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
        } else {
            // Margins are zeroed so an earlier x,y placement leaves no offset under the
            // gravity-based placement.
            mLayoutParams.leftMargin = 0;
            mLayoutParams.topMargin = 0;
            mLayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }
        mAdView.setLayoutParams (mLayoutParams);
    }

    /**
     * Applies a pending position even while the banner is hidden, since updatePosition does not
     * check visibility.
     */
    private void forceUpdatePosition(){
        if (mUnityPlayerActivity == null) return; // not created, or destroyed
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
    }
    /**
     * Runs later on the UI thread, so IsCreated keeps reporting true until the posted task has
     * run.
     */
    private void destroy(){
        if (mUnityPlayerActivity == null) return; // not created, or destroyed
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null && mAdView.getParent() != null) {
                    mBannerParent.removeView(mAdView);
                }

                mTTBannerAd = null;
                mAdView = null;
                mAdSlot = null;

                mUnityPlayerActivity = null;
                mBannerParent = null;
                mListener = null;

                mIsCreated = false;
            }
        });
    }

    /**
     * Scales by SXPluginSDK.GetScaleFactor and truncates, e.g. 320x50 at factor 2.5 gives 800x125.
     * The new params reach the view only at the next updatePosition that finds mPosDirty set.
     */
    private void changeSize(int width,int height){
        int newWidth = (int)(width * SXPluginSDK.GetScaleFactor());
        int newHeight = (int)(height * SXPluginSDK.GetScaleFactor());
        mLayoutParams = new FrameLayout.LayoutParams(newWidth, newHeight);
    }

    /**
     * Maps TTSizeType to the requested image size; codes outside 0 to 7 leave mWidth and mHeight
     * untouched.
     */
    private void applyTTSizeType(int type){
        switch (type){
            //[600,300]
            case 0:
                mWidth = 600;
                mHeight = 300;
                break;
            //[600,400]
            case 1:
                mWidth = 600;
                mHeight = 400;
                break;
            //[600,500]
            case 2:
                mWidth = 600;
                mHeight = 500;
                break;
            //[600,260]
            case 3:
                mWidth = 600;
                mHeight = 260;
                break;
            //[600,90]
            case 4:
                mWidth = 600;
                mHeight = 90;
                break;
            //[600,150]
            case 5:
                mWidth = 600;
                mHeight = 150;
                break;
            //[640,100]
            case 6:
                mWidth = 640;
                mHeight = 100;
                break;
            //[690,388]
            case 7:
                mWidth = 690;
                mHeight = 388;
                break;
        }
    }

    @Override
    public void Init(String name,String id) {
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
        // An empty unit id leaves the banner uncreated, so LoadAds returns at its mIsCreated
        // check.
        if (mAdsUnitID.isEmpty()) return;
        mIsCreated = true;
        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();
        // mWidth and mHeight are read here; without a prior SetBannerSize they are still 0.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWidth, mHeight)
                .build();
    }

    @Override
    public void SetBannerSize(int width,int height){
        // -1 marks "not set by TTSizeType", so the 600x500 defaults below apply only when the key
        // is absent or its code is unmatched.
        mWidth = -1;
        mHeight = -1;
        if (mOtherParam != null && !mOtherParam.isNull("TTSizeType")){
            // isNull is true for a missing key too; optInt returns 0 for a value it cannot read as
            // a number, which selects type 0.
            int type = mOtherParam.optInt("TTSizeType");
            applyTTSizeType(type);
        }

        if (mWidth == -1) mWidth = 600;
        if (mHeight == -1) mHeight = 500;

        // The arguments size only the on-screen layout; the requested image size comes from
        // TTSizeType or the defaults.
        changeSize(width,height);    //screen view layout size
    }

    @Override
    public void SetBannerSize(int sizeType){
        // sizeType is ignored: 640x100 becomes both the requested image size and, once scaled, the
        // layout size.
        mWidth = 640;
        mHeight = 100;
        changeSize(mWidth,mHeight);
    }

    @Override
    public void SetBannerPos(int x,int y){
        // Only recorded here; nothing moves until ShowAds or ForceUpdatePosition runs
        // updatePosition.
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
    }

    @Override
    public void SetBannerPos(int positionCode) {
        mPositionCode = positionCode;
        mPosDirty = true;
    }

    @Override
    public void ForceUpdatePosition(int x,int y){
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
        forceUpdatePosition();
    }

    @Override
    public void LoadAds() {
        // Each call starts a fresh request that replaces the current banner view.
        if (!mIsCreated) return;
        create();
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
    public boolean AdsIsReady() { return true; }

    @Override
    public boolean IsCreated() { return mIsCreated; }

    @Override
    public SXInterfaceSDK GetSDKInterface() { return null; }
}
