/*
 * Checks the game's activity from the outside. Start-up puts the player on screen and fills the
 * hub, lifecycle steps and input reach the player, and destruction empties the hub. The player
 * logs each call it gets under the tag "Unity"; playerCalls reads that log and then clears it, so
 * every assertion sees only the calls made since the previous look.
 */
package com.tellero.zaolian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /** The calls the player has logged since the last look. */
    private static List<String> playerCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) calls.add(item.msg);
        // This clears every ShadowLog tag, not just "Unity", so other tags' entries are gone too
        // after a look.
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void startShowsThePlayerWithoutTitleAndInitialisesTheHub() throws Exception {
        LaunchedGame game = new LaunchedGame();

        assertTrue(game.activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = game.activity.findViewById(android.R.id.content);
        assertSame(game.player, content.getChildAt(0));
        assertTrue(game.player.hasFocus());
        assertSame(game.activity, SXPluginSDK.GetActivity());
        assertSame(game.player, SXPluginSDK.GetFrameLayer());
        assertEquals("com.tellero.zaolian", SXPluginSDK.GetPackageName());
        assertEquals(List.of("UnityPlayer created", "start", "resume"), playerCalls());
    }

    @Test
    public void lifecycleReachesThePlayerAndDestroyShutsTheHubDown() throws Exception {
        LaunchedGame game = new LaunchedGame();
        // Discards the start-up calls so that only what follows is compared.
        playerCalls();

        Intent next = new Intent(Intent.ACTION_VIEW);
        game.controller.newIntent(next);
        // newIntent replaces the intent that getIntent returns.
        assertSame(next, game.activity.getIntent());

        game.controller.pause().stop().destroy();
        // Destroying the activity quits the player, and the hub lets go of the activity, the
        // player layer and the listener.
        assertEquals(List.of("pause", "stop", "quit"), playerCalls());
        assertNull(SXPluginSDK.GetActivity());
        assertNull(SXPluginSDK.GetFrameLayer());
        assertNull(SXPluginSDK.GetADSListener());
    }

    @Test
    public void backPressNotConsumedByTheHubFinishes() throws Exception {
        LaunchedGame game = new LaunchedGame();
        game.activity.onBackPressed();
        // The hub's onBackPressed answers false, so the press falls through and finishes the
        // activity.
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void inputAndSystemEventsReachThePlayer() throws Exception {
        LaunchedGame game = new LaunchedGame();
        playerCalls();

        assertTrue(game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // A key event built from characters is ACTION_MULTIPLE; all three key events reach the
        // player as injectEvent.
        assertTrue(game.activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0)));
        long now = SystemClock.uptimeMillis();
        assertTrue(game.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(game.activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0)));
        List<String> calls = playerCalls();
        // Only the start of each call is compared, since the event text goes on with times and
        // other fields; keyCode 29 is KEYCODE_A.
        List<String> expected = List.of("KeyEvent { action=ACTION_DOWN, keyCode=29,", "KeyEvent { action=ACTION_UP, keyCode=29,",
                "KeyEvent { action=ACTION_MULTIPLE,", "MotionEvent { action=ACTION_DOWN,", "MotionEvent { action=ACTION_HOVER_MOVE,");
        assertEquals(expected.size(), calls.size());
        for (int i = 0; i < calls.size(); i++) {
            assertTrue(calls.get(i), calls.get(i).startsWith("injectEvent " + expected.get(i)));
        }

        game.activity.onLowMemory();
        game.activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        game.activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        game.activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // The four memory calls reach the player as only two lowMemory calls, so not every trim
        // level is passed on.
        assertEquals(List.of("lowMemory", "lowMemory"), playerCalls());

        Configuration landscape = new Configuration(game.activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.controller.configurationChange(landscape);
        game.controller.windowFocusChanged(false);
        List<String> system = playerCalls();
        // orientation=2 is Configuration.ORIENTATION_LANDSCAPE.
        assertTrue(system.contains("configurationChanged orientation=2"));
        assertTrue(system.contains("windowFocusChanged false"));
        // Neither change finishes the activity.
        assertFalse(game.activity.isFinishing());
    }
}
