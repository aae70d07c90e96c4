package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the page holder of the Banner library (not served): makes the view of one banner
 * page from its data.
 */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
