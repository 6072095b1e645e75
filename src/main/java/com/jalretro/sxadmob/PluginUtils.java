/*
 * Turns the numeric error code of a failed AdMob load into the text that the plug-ins pass to the
 * game as the reason in onAdFailedToLoad.
 */
package com.jalretro.sxadmob;

import com.google.android.gms.ads.AdRequest;

public class PluginUtils {
    /**
     * A readable reason for one of the AdRequest.ERROR_CODE_* values that a failed load gives.
     */
    public static String getErrorReason(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            default:
                // Codes outside the four known ones keep their number in the text, so 9 gives
                // "Unknown error code 9".
                return "Unknown error code " + errorCode;
        }
    }
}
