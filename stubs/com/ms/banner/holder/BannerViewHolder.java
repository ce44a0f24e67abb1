// Stand-in for com.ms.banner.holder.BannerViewHolder of the ms Banner widget (no registry serves
// it): makes the view of one banner page and binds a page's data to it.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
