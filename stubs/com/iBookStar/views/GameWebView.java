/*
 * Stand-in for the iBookStar SDK's GameWebView (the vendor SDK can't be had): only its listener type, which
 * the reward part's adapter implements; it has no members the app calls.
 */
package com.iBookStar.views;

public class GameWebView {

    public interface GameWebViewListener {
    }
}
