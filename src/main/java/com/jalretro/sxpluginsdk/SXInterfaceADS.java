/*
 * Declares the one set of calls that the game's scripts use to drive any ad class, whether banner,
 * interstitial or rewarded video. One script path therefore works for every ad service behind it.
 */
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * What the game's scripts call on every ad class. SetOtherParam comes before Init, and Init before
 * Create. Size and position calls apply to banners only.
 */
public interface SXInterfaceADS {
    void SetOtherParam(JSONObject otherParam);

    void Init(String adsName, String adsUnitID);

    void Create();

    void LoadAds();

    void ShowAds();

    void HideAds();

    void Destory();

    boolean AdsIsReady();

    boolean IsCreated();

    void SetBannerSize(int sizeCode);

    void SetBannerSize(int width, int height);

    void SetBannerPos(int positionCode);

    void SetBannerPos(int x, int y);

    void ForceUpdatePosition(int x, int y);

    SXInterfaceSDK GetSDKInterface();
}
