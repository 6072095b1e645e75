/*
 * Checks the sxtoutiao plug-in's shared SDK set-up, banner, interstitial and rewarded video inside
 * a launched game. The ad SDK logs each call under the tag "TTAdSdk", which sdkCalls reads, and it
 * answers on the main looper. Each test therefore either awaits a callback or idles the looper
 * before asserting. Reflection is used twice: to clear the PluginUtils singleton so that set-up
 * can be watched from the start, and to reach the listener that a loaded video holds.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.tellero.zaolian.LaunchedGame;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoPluginTest {
    private LaunchedGame game;

    @Before
    public void launch() throws Exception {
        game = new LaunchedGame();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** What the SDK stand-in was asked: its set-up and each slot loaded with its image size. */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) calls.add(item.msg);
        return calls;
    }

    private static <T extends SXInterfaceADS> T created(T ad, String name, String codeId) {
        ad.Init(name, codeId);
        ad.Create();
        return ad;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setUpReadsTheManifestAppIdAndStartsTheSdkOnce() throws Exception {
        Field instance = PluginUtils.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // A static field is set with a null owner; clearing it makes the next Init build the SDK
        // afresh, whatever earlier tests did.
        instance.set(null, null);

        PluginUtils.Init();
        TTAdNative shared = PluginUtils.GetAdNative();
        assertNotNull(shared);
        PluginUtils.Init();
        assertSame(shared, PluginUtils.GetAdNative());
        // The second Init reuses the same TTAdNative, and the SDK is started only once, with the
        // manifest's app id and the package name as app name.
        assertEquals(List.of("init appId=5000000 appName=com.tellero.zaolian"), sdkCalls());
    }

    @Test
    public void bannerLoadsHiddenShowsAtItsPositionHidesAndIsDestroyed() throws Exception {
        Banner banner = new Banner();
        banner.SetOtherParam(new JSONObject("{\"TTSizeType\":4}"));
        banner.Init("ttbanner", "code-banner");
        banner.SetBannerSize(320, 50);
        banner.SetBannerPos(0);
        banner.Create();
        banner.LoadAds();
        game.await("onAdLoaded ttbanner");
        View view = game.player.getChildAt(0);
        // Unlike the AdMob banner, the view is attached only when the load answers, and it stays
        // hidden until ShowAds.
        assertEquals(View.GONE, view.getVisibility());

        banner.ShowAds();
        game.await("onAdOpened ttbanner");
        assertEquals(View.VISIBLE, view.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(320, params.width);
        banner.HideAds();
        assertEquals(View.GONE, view.getVisibility());
        banner.ForceUpdatePosition(400, 300);
        // Centred on (400, 300) with a 320x50 banner: 400 - 160 = 240 and 300 - 25 = 275, even
        // while the banner is hidden.
        assertEquals(400 - 160, params.leftMargin);
        assertEquals(300 - 25, params.topMargin);
        // A reloaded view is shown with the banner's size and position.
        banner.LoadAds();
        idle();
        View reloaded = game.player.getChildAt(0);
        banner.ShowAds();
        // The new view gets the very LayoutParams object the old view had, so size and position
        // carry over without being set again.
        assertSame(params, reloaded.getLayoutParams());
        // Destroyed while a load is pending: the late answer attaches nothing.
        banner.LoadAds();
        banner.Destory();
        idle();
        assertEquals(0, game.player.getChildCount());
        assertFalse(banner.IsCreated());
    }

    @Test
    public void bannerImageSizeComesFromTheSizeTypeOrTheSizeCode() throws Exception {
        String[] otherParams = {"{\"TTSizeType\":4}", "{\"TTSizeType\":7}", "{}", null};
        // Each size type gives its own image size, and an empty parameter object gives a default
        // one. With no parameters, size code 2 decides. The two arrays pair up index by index.
        String[] imageSizes = {"600x90", "690x388", "600x500", "640x100"};
        for (int i = 0; i < otherParams.length; i++) {
            Banner banner = new Banner();
            if (otherParams[i] != null) {
                banner.SetOtherParam(new JSONObject(otherParams[i]));
                banner.SetBannerSize(320, 50);
            } else {
                banner.SetBannerSize(2);
            }
            created(banner, "ttbanner", "code-banner").LoadAds();
            idle();
            assertEquals("load code-banner image " + imageSizes[i], sdkCalls().get(sdkCalls().size() - 1));
        }
    }

    @Test
    public void failedBannerLoadTellsTheGameWhy() throws Exception {
        created(new Banner(), "ttbanner", "code-banner").LoadAds();
        // With neither a size type nor a size, the slot is refused, and the game hears the SDK's
        // error code and message.
        game.await("onAdFailedToLoad ttbanner: TaoTiao Load Error Code:1  Message: slot code-banner has no image accepted size");
    }

    @Test
    public void interstitialAsksForAThreeToTwoImageAndShowsOncePerLoad() throws Exception {
        Interstitial interstitial = created(new Interstitial(), "ttinter", "code-inter");
        interstitial.LoadAds();
        idle();
        assertTrue(interstitial.AdsIsReady());
        // In portrait the interstitial asks for a 320x480 image, a 2:3 ratio.
        assertEquals("load code-inter image 320x480", sdkCalls().get(sdkCalls().size() - 1));
        interstitial.LoadAds();
        // Starting a new load drops readiness until its answer is idled in.
        assertFalse(interstitial.AdsIsReady());
        idle();

        interstitial.ShowAds();
        game.await("onAdClosed ttinter");
        // Showing spends the loaded ad, so readiness drops and a second ShowAds opens nothing.
        assertFalse(interstitial.AdsIsReady());
        interstitial.ShowAds();
        assertEquals(1, game.times("onAdOpened ttinter"));
        interstitial.Destory();
        assertFalse(interstitial.IsCreated());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeInterstitialTakesTheScreenHeight() {
        created(new Interstitial(), "ttinter", "code-inter").LoadAds();
        idle();
        // In landscape the two sides swap to 480x320.
        assertEquals("load code-inter image 480x320", sdkCalls().get(sdkCalls().size() - 1));
    }

    @Test
    public void rewardVideoIsReadyOnceCachedAndRewardsOnce() throws Exception {
        RewardBasedVideo video = created(new RewardBasedVideo(), "ttvideo", "code-video");
        video.LoadAds();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // One main-looper task is not enough: the video counts as ready only after onAdLoaded,
        // once it is cached.
        assertFalse(video.AdsIsReady());
        game.await("onAdLoaded ttvideo");
        assertTrue(video.AdsIsReady());

        video.ShowAds();
        game.await("onAdStarted ttvideo");
        game.await("onAdRewarded ttvideo complete 0.0");
        game.await("onAdClosed ttvideo");
        assertFalse(video.AdsIsReady());
        video.ShowAds();
        assertEquals(1, game.times("onAdStarted ttvideo"));
        video.Destory();
        assertFalse(video.IsCreated());
        // ShowAds after Destory has to do nothing; the test passes as long as it throws nothing.
        video.ShowAds();
    }

    @Test
    public void unverifiedRewardIsASkipAndAVideoErrorAnError() throws Exception {
        RewardBasedVideo video = created(new RewardBasedVideo(), "ttvideo", "code-video");
        video.LoadAds();
        idle();
        TTRewardVideoAd.RewardAdInteractionListener played = (TTRewardVideoAd.RewardAdInteractionListener)
                field(field(video, "mRewardVideoAd"), "listener");
        // An unverified reward is reported as skip and a video error as error, both with amount 0.
        played.onRewardVerify(false, 1, "reward");
        played.onVideoError();
        game.await("onAdRewarded ttvideo skip 0.0");
        game.await("onAdRewarded ttvideo error 0.0");
    }
}
