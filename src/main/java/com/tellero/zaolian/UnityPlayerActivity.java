/*
 * Shows the Unity player as the activity's only content and passes lifecycle and input events to
 * it and to SXPluginSDK. onCreate builds the player, displays it, then gives the activity and
 * player to SXPluginSDK.Init, so plugins start only after the player exists. Each lifecycle
 * callback tells the plugin SDK first, then the framework, then the player. onDestroy quits the
 * player before calling super. Key, touch and generic motion events go straight to the player's
 * injectEvent. The back button reaches the default handling only when the plugin SDK does not take
 * it.
 */
package com.tellero.zaolian;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;		// Don't use any Unity API here before mUnityPlayer is initialized

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Focus goes to the player view so it receives key events.
		mUnityPlayer.requestFocus();
		SXPluginSDK.Init(this, mUnityPlayer);
	}

	@Override protected void onNewIntent(Intent intent) {
		// Replacing the stored intent lets later getIntent calls see the newest launch data, not
		// the intent that first created the activity.
		setIntent(intent);
	}

	@Override protected void onDestroy() {
		SXPluginSDK.onDestroy();
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause() {
		SXPluginSDK.onPause();
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override protected void onResume() {
		SXPluginSDK.onResume();
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override protected void onStart() {
		SXPluginSDK.onStart();
		super.onStart();
		mUnityPlayer.start();
	}

	@Override protected void onStop() {
		SXPluginSDK.onStop();
		super.onStop();
		mUnityPlayer.stop();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SXPluginSDK.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SXPluginSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override public void onBackPressed() {
		// A true result means a plugin handled the press, so the default handling, which would
		// finish the activity, is skipped.
		if (SXPluginSDK.onBackPressed()) return;
		super.onBackPressed();
	}

	@Override public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical running level is passed to the player; milder trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events are injected directly. All other key events take the normal
		// dispatch path to onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The superclass handler is never called, so the return value is whatever the player
		// reports.
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
}
