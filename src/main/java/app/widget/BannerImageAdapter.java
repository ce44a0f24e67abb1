/*
 * Supplies banner pages: createView builds a centre-cropped ImageView, and onBind has Glide load
 * the page's address string into it.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One banner page: a picture loaded from its address.
 */
public class BannerImageAdapter implements BannerViewHolder<String> {
    /**
     * Only the most recently created view is kept, so onBind fills whichever view createView made
     * last.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        Glide.with(context).load(data).into(imageView);
    }
}
