/*
 * Listens for clicks on a SplashAddView and keeps the view it was built with, so that onClick can
 * read that view's channel adapter when a click arrives.
 */
package app.ads;

import android.view.View;

import com.iBookStar.views.SplashAddView;

import ad.cache.ChannelAdapter;

public class SplashClickListener implements View.OnClickListener {
            public final SplashAddView view;

            public SplashClickListener(SplashAddView view) {
                this.view = view;
            }

            @Override
            public void onClick(View v) {
                ChannelAdapter adapter = this.view.channelAdapter;
                // Every click ends in a NullPointerException.
                throw null;
            }
        }
