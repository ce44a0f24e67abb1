/*
 * Stand-in for the iBookStar SDK's banner ad view (the vendor SDK can't be had): a frame whose handler takes
 * the banner image loader's messages (app.ads.BannerLoader): what 2 shows the item's bitmap, what 1 (a
 * failed load) is dropped, as the stand-in doesn't retry.
 */
package com.iBookStar.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BannerAddView extends FrameLayout {

    public final ImageView imageView;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                imageView.setImageBitmap(((BannerItem) msg.obj).bitmap);
            }
        }
    };

    public BannerAddView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public static class BannerItem {
        public int kind;
        public String srcUrl;
        public Bitmap bitmap;
    }
}
