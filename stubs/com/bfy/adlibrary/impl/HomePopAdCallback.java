/*
 * Stand-in for the ad library's home pop-up ad callback (com.bfy.adlibrary.impl.HomePopAdCallback),
 * which no registry serves.
 */
package com.bfy.adlibrary.impl;

public interface HomePopAdCallback {

    void onRequestAd();

    void getPopAdSuccess(boolean success);

    void onClickClose();

    void onShowHomePopAd();

    void onCompleteHomePopAd();
}
