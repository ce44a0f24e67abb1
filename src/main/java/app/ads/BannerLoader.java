/*
 * Loads a banner item's image off the UI thread and hands the result to the banner view's handler.
 * run first decodes from a local path, which is either the given imageUrl or a signed path built
 * from the item's source URL. If that fails and no imageUrl was given, it issues a request tagged
 * with that path and decodes again, but only if the executor returns the same path. On success it
 * stores the bitmap on the item and posts message 2 at once; on failure it posts message 1 after
 * 100 ms.
 */
package app.ads;

import android.graphics.Bitmap;
import android.os.Message;

import com.iBookStar.views.BannerAddView;

import app.boot.AdSdk;
import app.launch.AppUtils;
import app.util.StringUtils;
import net.jalvovia.HttpExecutor;
import net.jalvovia.HttpRequest;

public class BannerLoader implements Runnable {
            public final BannerAddView bannerView;
            public final BannerAddView.BannerItem item;
            public final String imageUrl;

            public BannerLoader(BannerAddView bannerView, BannerAddView.BannerItem item, String imageUrl) {
                this.bannerView = bannerView;
                this.item = item;
                this.imageUrl = imageUrl;
            }

            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Kind 1 items cap decoding to a 60 dp square; every other kind passes -1 for
                    // both limits.
                    int maxWidth = -1;
                    int maxHeight = -1;
                    int kind = item.kind;
                    if (kind == 1) {
                        maxWidth = AppUtils.dpToPx(60.0F);
                        maxHeight = maxWidth;
                    }

                    String cachePath = imageUrl != null ? imageUrl : AdSdk.buildSignedPath(item.srcUrl);
                    bitmap = AppUtils.decodeSampledBitmap(cachePath, maxWidth, maxHeight);
                    // The network fallback runs only when imageUrl is null or empty, so a
                    // caller-supplied path that fails to decode is never fetched.
                    if (bitmap == null && StringUtils.isEmpty(imageUrl)) {
                        HttpRequest request = new HttpRequest(item.srcUrl, null);
                        request.requestTag = cachePath;
                        String result = HttpExecutor.instance.execute(request, false);
                        // The executor's result must equal the cache path, ignoring case, before
                        // the file is decoded again; any other result leaves bitmap null.
                        if (cachePath.equalsIgnoreCase(result)) {
                            bitmap = AppUtils.decodeSampledBitmap(cachePath, maxWidth, maxHeight);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Exceptions are only printed above, so a thrown error also lands here with a null
                // bitmap and posts the delayed message 1.
                if (bitmap != null) {
                    item.bitmap = bitmap;
                    Message message = Message.obtain(bannerView.handler, 2, item);
                    bannerView.handler.sendMessage(message);
                } else {
                    Message message = Message.obtain(bannerView.handler, 1, item);
                    bannerView.handler.sendMessageDelayed(message, 100L);
                }
            }
        }
