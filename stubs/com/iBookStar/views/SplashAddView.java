/*
 * Stand-in for the iBookStar SDK's splash ad view (the vendor SDK can't be had): an empty frame holding the
 * channel adapter its click listener reads. No ad service: it shows nothing.
 */
package com.iBookStar.views;

import android.content.Context;
import android.widget.FrameLayout;

import ad.cache.ChannelAdapter;

public class SplashAddView extends FrameLayout {

    public ChannelAdapter channelAdapter = new ChannelAdapter();

    public SplashAddView(Context context) {
        super(context);
    }
}
