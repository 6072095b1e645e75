/*
 * Launches the game's launcher activity the way Android would and records every ad callback, so
 * tests can wait for an event or count it. The constructor resolves the launcher from the
 * manifest, takes the activity through create, start and resume, and registers itself with the
 * hub. await, settle and times then pump the main looper so callbacks posted there arrive.
 */
package com.tellero.zaolian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game as Android starts it from the manifest's launcher entry, with the listener that the
 * game's scripts hand the hub. The listener logs each callback (tag "Game") and keeps it.
 */
public class LaunchedGame implements SXADSListener {
    public final ActivityController<? extends Activity> controller;
    public final UnityPlayerActivity activity;
    public final UnityPlayer player;
    /**
     * Synchronized because plug-ins call the listener from their own threads while the test thread
     * reads the list.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    public LaunchedGame() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so the activity has handed
        // the hub itself and its player before the listener is registered.
        controller = Robolectric.buildActivity(launcher, launch).setup();
        activity = (UnityPlayerActivity) controller.get();
        player = activity.mUnityPlayer;
        SXPluginSDK.SetADSListener(this);
    }

    /** Runs the main thread's messages until the game hears the event; the ad plug-ins answer on
     * the main thread or on threads of their own. */
    public void await(String event) throws InterruptedException {
        // A five-second limit; on timeout the error lists everything heard so far.
        long end = System.currentTimeMillis() + 5000;
        while (!heard.contains(event)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("never heard " + event + ", only " + heard);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets plug-in threads run before the next check.
            Thread.sleep(5);
        }
    }

    /** Lets the plug-ins say all they have to say. */
    public void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        // A second idle runs whatever other threads posted to the main looper during the 200 ms
        // sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the game has heard the event once the plug-ins have nothing more to say. */
    public int times(String event) throws InterruptedException {
        settle();
        // Counting iterates the list, and a synchronized list needs its own lock held while it is
        // iterated.
        synchronized (heard) {
            return Collections.frequency(heard, event);
        }
    }

    private void hear(String event) {
        Log.i("Game", event);
        heard.add(event);
    }

    public void onAdLoaded(String adsName) { hear("onAdLoaded " + adsName); }

    public void onAdFailedToLoad(String adsName, String reason) { hear("onAdFailedToLoad " + adsName + ": " + reason); }

    public void onAdOpened(String adsName) { hear("onAdOpened " + adsName); }

    public void onAdStarted(String adsName) { hear("onAdStarted " + adsName); }

    public void onAdCompleted(String adsName) { hear("onAdCompleted " + adsName); }

    public void onAdRewarded(String adsName, String result, float amount) { hear("onAdRewarded " + adsName + " " + result + " " + amount); }

    public void onAdClosed(String adsName) { hear("onAdClosed " + adsName); }

    public void onAdLeftApplication(String adsName) { hear("onAdLeftApplication " + adsName); }
}
