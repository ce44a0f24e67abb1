/*
 * Stand-in for the ad library's splash ad callback (com.bfy.adlibrary.impl), which no registry
 * serves: told when the splash ad is over, so the app goes on.
 */
package com.bfy.adlibrary.impl;

public interface SplashAdCallback {

    void onCloseSplashAd();
}
