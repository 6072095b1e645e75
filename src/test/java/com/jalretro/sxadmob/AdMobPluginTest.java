/*
 * Checks the AdMob plug-in's banner, interstitial and rewarded video end to end inside a launched
 * game. The tests wait for the callbacks that the game's listener hears, inspect the banner's view
 * in the player layout and read the last load logged under the tag "Ads". Each test starts a fresh
 * LaunchedGame, so the hub holds that test's own activity, player and listener.
 */
package com.jalretro.sxadmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.tellero.zaolian.LaunchedGame;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobPluginTest {
    private LaunchedGame game;

    @Before
    public void launch() throws Exception {
        game = new LaunchedGame();
    }

    /**
     * Runs Init then Create, the order the ad classes need, and returns the ad with the type it
     * was passed in with, so a test can chain LoadAds.
     */
    private static <T extends SXInterfaceADS> T created(T ad, String name, String unitId) {
        ad.Init(name, unitId);
        ad.Create();
        return ad;
    }

    private static void assertLayout(View view, int gravity, int leftMargin, int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(gravity, params.gravity);
        assertEquals(leftMargin, params.leftMargin);
        assertEquals(topMargin, params.topMargin);
    }

    private static String lastLoad() {
        // Reads only the newest "Ads" entry, which is the load the test just started; with no
        // entry at all it throws IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag("Ads").get(ShadowLog.getLogsForTag("Ads").size() - 1).msg;
    }

    @Test
    public void bannerLoadsShowsAtItsPositionHidesAndIsDestroyed() throws Exception {
        Banner banner = new Banner();
        // Other parameters go in first, before Init, and size and position are also set before
        // Create.
        banner.SetOtherParam(new JSONObject("{\"TestDevice\":[\"DEVICE1\"]}"));
        banner.SetBannerSize(1);
        banner.SetBannerPos(1);
        created(banner, "banner", "unit-banner");
        assertTrue(banner.IsCreated());
        // The banner's view is the player layout's first child, and it stays GONE from Create
        // until ShowAds.
        View view = game.player.getChildAt(0);
        assertEquals(View.GONE, view.getVisibility());

        banner.LoadAds();
        game.await("onAdLoaded banner");
        banner.ShowAds();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertLayout(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A size code's banner (320x50) is centred on a custom position too.
        banner.ForceUpdatePosition(200, 300);
        // Centred on (200, 300) at the default density of 1: left is 200 - 320/2 = 40 and top is
        // 300 - 50/2 = 275.
        assertLayout(view, Gravity.TOP | Gravity.LEFT, 40, 275);
        banner.HideAds();
        assertEquals(View.GONE, view.getVisibility());
        banner.Destory();
        // Destory takes the view out of the player layout as well as marking the banner not
        // created.
        assertNull(view.getParent());
        assertFalse(banner.IsCreated());
    }

    @Test
    public void sizeCodesPickFixedSizesAndAnyOtherCodeSmart() {
        int[] codes = {1, 2, 3, 0};
        // Codes 1 to 3 map to the three fixed sizes; any other code, here 0, loads the size logged
        // as -1x-2.
        String[] sizes = {"320x50", "728x90", "300x250", "-1x-2"};
        for (int i = 0; i < codes.length; i++) {
            Banner banner = new Banner();
            banner.SetBannerSize(codes[i]);
            created(banner, "banner", "unit-banner").LoadAds();
            assertEquals("AdView load unit-banner size " + sizes[i], lastLoad());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void customSizeIsScaledToPixelsAndCentredWhilePositionCodesAnchor() throws Exception {
        Banner banner = new Banner();
        banner.SetBannerSize(320, 50);
        banner.SetBannerPos(200, 300);
        created(banner, "banner", "unit-banner").LoadAds();
        assertEquals("AdView load unit-banner size 320x50", lastLoad());
        game.await("onAdLoaded banner");
        View view = game.player.getChildAt(0);

        banner.ShowAds();
        // 320x50 dp are 640x100 pixels at density 2, centred on (200, 300).
        assertLayout(view, Gravity.TOP | Gravity.LEFT, -120, 250);
        banner.SetBannerPos(5);
        banner.HideAds();
        banner.ShowAds();
        // Position code 5 anchors the banner bottom-right with zero margins once it is shown
        // again.
        assertLayout(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        banner.ForceUpdatePosition(400, 400);
        // ForceUpdatePosition still uses the scaled size: 400 - 640/2 = 80 and 400 - 100/2 = 350.
        assertLayout(view, Gravity.TOP | Gravity.LEFT, 80, 350);
    }

    @Test
    public void refusedLoadTellsWhyAndAnEmptyUnitIdCreatesNothing() throws Exception {
        Banner noSize = created(new Banner(), "banner", "unit-banner");
        noSize.LoadAds();
        // No size was set, so the request is refused, and the reason text comes from
        // PluginUtils.getErrorReason.
        game.await("onAdFailedToLoad banner: Invalid request");

        Banner empty = created(new Banner(), "empty", "");
        assertFalse(empty.IsCreated());
        // Only noSize's view is in the player layout; the empty unit id added none.
        assertEquals(1, game.player.getChildCount());
        assertEquals("Unknown error code 9", PluginUtils.getErrorReason(9));
    }

    @Test
    public void interstitialShowsOncePerLoad() throws Exception {
        Interstitial interstitial = created(new Interstitial(), "inter", "unit-inter");
        interstitial.ShowAds();
        assertEquals(0, game.times("onAdOpened inter"));

        interstitial.LoadAds();
        game.await("onAdLoaded inter");
        assertTrue(interstitial.AdsIsReady());
        interstitial.ShowAds();
        game.await("onAdClosed inter");
        // Showing spends the loaded interstitial, so readiness drops and a second ShowAds opens
        // nothing until the next LoadAds.
        assertFalse(interstitial.AdsIsReady());
        interstitial.ShowAds();
        assertEquals(1, game.times("onAdOpened inter"));

        interstitial.Destory();
        assertFalse(interstitial.IsCreated());
    }

    @Test
    public void rewardedVideoRewardsTheGame() throws Exception {
        RewardBasedVideo video = created(new RewardBasedVideo(), "video", "unit-video");
        video.LoadAds();
        game.await("onAdLoaded video");
        assertTrue(video.AdsIsReady());
        video.ShowAds();
        game.await("onAdStarted video");
        game.await("onAdCompleted video");
        // The AdMob reward carries its type and amount, here reward and 1.0, rather than a status
        // string such as complete.
        game.await("onAdRewarded video reward 1.0");
        game.await("onAdClosed video");
        assertFalse(video.AdsIsReady());
        video.ShowAds();
        assertEquals(1, game.times("onAdOpened video"));
        video.Destory();
        assertFalse(video.IsCreated());
    }
}
