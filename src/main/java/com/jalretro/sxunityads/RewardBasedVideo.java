/*
 * Connects Unity Ads rewarded video to the plugin SDK's ad interface. Init stores the ad name and
 * game ID and chooses the placement: "rewardedVideo" by default, or a "PlacementId" from
 * SetOtherParam, which must be called before Init to count. Init also takes the activity and
 * listener from SXPluginSDK. Create then initializes Unity Ads with this object as its listener.
 * ShowAds and AdsIsReady check that placement, and Unity Ads callbacks go to the listener under
 * the stored ad name.
 */
package com.jalretro.sxunityads;

import android.app.Activity;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS, IUnityAdsListener {
	private Activity activity;
	private boolean mIsCreated;
	private String mAdsUnitID;
	private String mPlacementId;
	private String mAdsName;
	private JSONObject mOtherParam;
	private SXADSListener adListener;
	
	public void Create() {
		// The initialized flag is global to Unity Ads, so a second instance returns here and its
		// mIsCreated stays false.
		if (UnityAds.isInitialized()) return;
		// Init must have run first, since mAdsUnitID is dereferenced here.
		if (mAdsUnitID.isEmpty()) return;
		mIsCreated = true;
		UnityAds.initialize(activity, mAdsUnitID, this);
	}
	
	public void Init(String adsName, String adsUnitID) {
		mAdsName = adsName;
		mAdsUnitID = adsUnitID;
		mPlacementId = "rewardedVideo";
		// isNull is true for a missing key and for an explicit JSON null, so both keep the default
		// placement.
		if (mOtherParam != null && !mOtherParam.isNull("PlacementId")) {
			mPlacementId = mOtherParam.optString("PlacementId");
		}
		activity = SXPluginSDK.GetActivity();
		adListener = SXPluginSDK.GetADSListener();
	}
	
	public void Destory() {
		
	}

	public SXInterfaceSDK GetSDKInterface() {
		return null;
	}
	
	public void SetOtherParam(JSONObject otherParam) {
		mOtherParam = otherParam;
	}
	
	public void ShowAds() {
		if (!UnityAds.isInitialized()) return;
		if (UnityAds.isReady(mPlacementId)) {
			UnityAds.show(activity, mPlacementId);
		}
	}
	
	public void HideAds() {
	}
	
	public void SetBannerSize(int size) { }
	
	public void SetBannerSize(int width, int height) {	}
	
	public void SetBannerPos(int x, int y) { }
	
	public void SetBannerPos(int pos) { }
	
	public void LoadAds() {	}
	
	public boolean AdsIsReady() {
		if (!UnityAds.isInitialized()) return false;
		return UnityAds.isReady(mPlacementId);
	}
	
	public boolean IsCreated() {
		return mIsCreated;
	}
	
	public void ForceUpdatePosition(int x, int y) {
		
	}
	
	/**
	 * The placementId argument is ignored here and in the other callbacks, so every event is
	 * reported under mAdsName.
	 */
	public void onUnityAdsReady(String placementId) {
		if (adListener!=null) adListener.onAdLoaded(mAdsName);
	}
	
	public void onUnityAdsStart(String placementId) {
		if (adListener!=null) adListener.onAdStarted(mAdsName);
	}
	
	/**
	 * Each of the three finish states becomes a reward event with a status string and amount 0,
	 * followed by onAdClosed. Any other state only sends the close.
	 */
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		if (adListener==null) return;
		if (result == UnityAds.FinishState.COMPLETED) {
			adListener.onAdRewarded(mAdsName, "complete", 0);
		} else if (result == UnityAds.FinishState.SKIPPED) {
			adListener.onAdRewarded(mAdsName, "skip", 0);
		} else if (result == UnityAds.FinishState.ERROR) {
			adListener.onAdRewarded(mAdsName, "error", 0);
		}
		adListener.onAdClosed(mAdsName);
	}
	
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		// The error's string form is passed on as the failure reason.
		if (adListener!=null) adListener.onAdFailedToLoad(mAdsName, error.toString());
	}

}
