/*
 * Checks the sxunityads rewarded video: Unity Ads start-up through Create, readiness per
 * placement, showing, and how each finish state reaches the game as a reward status followed by
 * onAdClosed.
 */
package com.jalretro.sxunityads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellero.zaolian.LaunchedGame;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsPluginTest {
    private LaunchedGame game;

    @Before
    public void launch() throws Exception {
        game = new LaunchedGame();
    }

    private static RewardBasedVideo video(String otherParam, String gameId) throws Exception {
        RewardBasedVideo video = new RewardBasedVideo();
        // A null otherParam leaves SetOtherParam uncalled, as for a game without extra parameters.
        if (otherParam != null) video.SetOtherParam(new JSONObject(otherParam));
        // Only Init is run here; each caller chooses whether to call Create.
        video.Init("unityvideo", gameId);
        return video;
    }

    // Unity Ads initialises once a process, so the failed start, the start and what follows it
    // run in this order in one test.
    @Test
    public void rewardVideoInitialisesShowsWhenReadyAndRewards() throws Exception {
        video(null, "not-a-number").Create();
        // A game id that is not a number makes start-up fail, and the game hears INVALID_ARGUMENT
        // as the load failure.
        game.await("onAdFailedToLoad unityvideo: INVALID_ARGUMENT");

        RewardBasedVideo video = video("{\"PlacementId\":\"rewardedVideo\"}", "1234567");
        video.Create();
        assertTrue(video.IsCreated());
        game.await("onAdLoaded unityvideo");
        assertTrue(video.AdsIsReady());
        video.ShowAds();
        game.await("onAdStarted unityvideo");
        game.await("onAdRewarded unityvideo complete 0.0");
        game.await("onAdClosed unityvideo");

        // A second Create finds Unity Ads started; the placement id picks the ad.
        RewardBasedVideo byDefault = video("{\"PlacementId\":null}", "1234567");
        byDefault.Create();
        // IsCreated stays false for a Create that finds Unity Ads already started, yet the ad is
        // ready.
        assertFalse(byDefault.IsCreated());
        // A null PlacementId still finds a ready ad, while the placement "video" has none, so
        // showing it starts nothing.
        assertTrue(byDefault.AdsIsReady());
        RewardBasedVideo otherPlacement = video("{\"PlacementId\":\"video\"}", "1234567");
        assertFalse(otherPlacement.AdsIsReady());
        otherPlacement.ShowAds();
        assertEquals(1, game.times("onAdStarted unityvideo"));
    }

    @Test
    public void everyFinishStateIsReportedAsARewardStatusThenClosed() throws Exception {
        RewardBasedVideo video = video(null, "1234567");
        // Called directly without Create, each finish state becomes a status with amount 0:
        // SKIPPED gives skip and ERROR gives error. Each is followed by onAdClosed.
        video.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        video.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
        game.await("onAdRewarded unityvideo skip 0.0");
        game.await("onAdRewarded unityvideo error 0.0");
        assertEquals(2, game.times("onAdClosed unityvideo"));
    }
}
