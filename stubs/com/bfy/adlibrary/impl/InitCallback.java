/*
 * Stand-in for the ad library's initialisation callback (com.bfy.adlibrary.impl), which no registry
 * serves: told whether the ad library is ready.
 */
package com.bfy.adlibrary.impl;

public interface InitCallback {

    void onInitResult(boolean success);
}
