/*
 * Plays one scripted session against every ad class and prints what happens, for a person to read
 * rather than for assertions. play() walks one ad through Init, Create, load, show, hide and
 * destroy. It settles after each step, so callbacks from other threads land in order in the
 * output. refused() does the same for a load that fails. The session ends by pausing, stopping and
 * destroying the activity, which clears the hub.
 */
package com.tellero.zaolian;

import android.view.View;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXInterfaceADS;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): Android, here Robolectric, launches the game from the manifest's launcher
 * entry, and this example plays the part of the game's scripts. It hands the hub a listener that
 * prints each callback ("I/Game"), drives each ad class and prints what they answer ("game:"), then
 * pauses, stops and destroys the activity. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private LaunchedGame game;

    private static void say(String line) {
        // The "game:" prefix sets these lines apart from the plug-ins' log lines, which ShadowLog
        // also sends to standard output.
        System.out.println("game: " + line);
    }

    private void play(String name, SXInterfaceADS ad, String unitId) throws Exception {
        ad.Init(name, unitId);
        ad.Create();
        say(name + " IsCreated=" + ad.IsCreated());
        ad.LoadAds();
        game.settle();
        say(name + " AdsIsReady=" + ad.AdsIsReady());
        ad.ShowAds();
        game.settle();
        // Only the player layout's first child is examined, and only when it is visible, so a run
        // without a visible banner view skips the position report.
        View banner = game.player.getChildCount() > 0 ? game.player.getChildAt(0) : null;
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) banner.getLayoutParams();
            // Gravity is printed in hex because Gravity's flags combine bitwise.
            say(name + " shown at gravity 0x" + Integer.toHexString(at.gravity) + ", margins " + at.leftMargin + "," + at.topMargin);
            ad.HideAds();
            say(name + " hidden: " + (banner.getVisibility() == View.GONE));
        }
        ad.Destory();
        game.settle();
        say(name + " destroyed, IsCreated=" + ad.IsCreated() + ", views in the frame layer: " + game.player.getChildCount());
    }

    /** A load that the ad service refuses: the game hears why. */
    private void refused(String name, SXInterfaceADS ad, String unitId) throws Exception {
        ad.Init(name, unitId);
        ad.Create();
        ad.LoadAds();
        game.settle();
        ad.Destory();
        // There is no ShowAds here; what matters is the failure reason that the listener prints.
        game.settle();
    }

    @Test
    public void play() throws Exception {
        // Sends every Log line, including the listener's "Game" entries, to standard output.
        ShadowLog.stream = System.out;
        game = new LaunchedGame();

        com.jalretro.sxadmob.Banner admobBanner = new com.jalretro.sxadmob.Banner();
        admobBanner.SetOtherParam(new JSONObject("{\"TestDevice\":[\"EMULATOR\"]}"));
        admobBanner.SetBannerSize(1);
        admobBanner.SetBannerPos(1);
        // Size code 1 and position code 1 give a bottom-centred banner.
        play("admob-banner", admobBanner, "ca-app-pub-0000000000000000/1111111111");
        // No size is set, so the AdMob load is refused.
        refused("admob-banner-no-size", new com.jalretro.sxadmob.Banner(), "ca-app-pub-0000000000000000/1111111111");
        play("admob-interstitial", new com.jalretro.sxadmob.Interstitial(), "ca-app-pub-0000000000000000/2222222222");
        // An empty unit id creates nothing, so this run prints IsCreated=false.
        play("admob-interstitial-no-unit", new com.jalretro.sxadmob.Interstitial(), "");
        play("admob-video", new com.jalretro.sxadmob.RewardBasedVideo(), "ca-app-pub-0000000000000000/3333333333");

        com.jalretro.sxtoutiao.Banner toutiaoBanner = new com.jalretro.sxtoutiao.Banner();
        // Size type 6, with a custom size centred on (200, 400).
        toutiaoBanner.SetOtherParam(new JSONObject("{\"TTSizeType\":6}"));
        toutiaoBanner.SetBannerSize(320, 50);
        toutiaoBanner.SetBannerPos(200, 400);
        play("toutiao-banner", toutiaoBanner, "900000001");
        refused("toutiao-banner-no-size", new com.jalretro.sxtoutiao.Banner(), "900000001");
        play("toutiao-interstitial", new com.jalretro.sxtoutiao.Interstitial(), "900000002");
        play("toutiao-video", new com.jalretro.sxtoutiao.RewardBasedVideo(), "900000003");

        com.jalretro.sxunityads.RewardBasedVideo unityVideo = new com.jalretro.sxunityads.RewardBasedVideo();
        unityVideo.SetOtherParam(new JSONObject("{\"PlacementId\":\"rewardedVideo\"}"));
        play("unity-video", unityVideo, "1234567");

        game.controller.pause().stop().destroy();
    }
}
