/*
 * Stand-in for the ad library's native ad callback (com.bfy.adlibrary.impl.NativeAdCallback), which
 * no registry serves.
 */
package com.bfy.adlibrary.impl;

public interface NativeAdCallback {

    void OnError(boolean isPro, String message, int code);

    void OnShow();

    void OnClick();

    void OnClickDislike();
}
