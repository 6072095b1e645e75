package com.jalretro.sxpluginsdk;

/**
 * The SDK behind an ad, as an ad class hands it out through GetSDKInterface.
 */
public interface SXInterfaceSDK {
}
