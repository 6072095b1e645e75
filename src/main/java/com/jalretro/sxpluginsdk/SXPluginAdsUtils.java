/*
 * Answers the plug-ins' questions about the screen: its pixel size, dp conversion and orientation.
 * It also maps the game's banner position codes to Android layout gravity. Every call goes through
 * the hub's current activity, so none of them works before SXPluginSDK.Init or after its
 * onDestroy.
 */
package com.jalretro.sxpluginsdk;

import android.util.DisplayMetrics;
import android.view.Gravity;

/**
 * Screen facts and banner placement for the ad plug-ins, read from the hub's activity.
 */
public class SXPluginAdsUtils {
    private static DisplayMetrics metrics() {
        return SXPluginSDK.GetActivity().getResources().getDisplayMetrics();
    }

    public static float convertPixelsToDp(float px) {
        // Divides by pixels per dp, so 640 px at density 2.0 gives 320 dp.
        return px / SXPluginSDK.GetScaleFactor();
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int Orientation() {
        return SXPluginSDK.GetActivity().getResources().getConfiguration().orientation;
    }

    public static int ScreenWidthPixel() {
        return metrics().widthPixels;
    }

    public static int ScreenHeightPixel() {
        return metrics().heightPixels;
    }

    /**
     * 0 top, 1 bottom, 2 top-left, 3 top-right, 4 bottom-left, 5 bottom-right, any other code the
     * centre. Top and bottom are centred across.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.LEFT;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            default:
                // Codes such as 6, -1 or any other unlisted value land here and centre the banner
                // both ways.
                return Gravity.CENTER;
        }
    }
}
