/*
 * Holds a shared static AdSource instance, which starts as an AdReporter and can be reassigned.
 * Its nested AdItem record holds the text, subtitle, image, click link and kind that ad code fills
 * in.
 */
package app.ads;

import android.graphics.Bitmap;

import ad.cache.AdReporter;
import sdk.core.cache.BaseAdItem;

public abstract class AdSource {
    public static AdSource factory = new AdReporter();

    public static class AdItem extends BaseAdItem {

        public String text;
        public String subtitle;
        public Bitmap bitmap;
        public String clickUrl;
        public int kind;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
