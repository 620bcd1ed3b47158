/*
 * Loads images into ImageViews through Glide: a URL cropped to fill the view with an optional
 * placeholder, or a resource fitted inside the view with memory and disk caching off, so each call
 * decodes it again.
 */
package com.pelrinor.gamecenter.android.helps;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideHelper {

    /**
     * @param placeholder shown while loading and when the load fails; 0 for none
     */
    public static void loadImgToViewCenterCrop(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions().centerCrop();
        if (placeholder != 0) {
            // One drawable serves as both the loading and the error image; with placeholder 0
            // neither is set.
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Skipping both caches means nothing is reused between calls.
     */
    public static void loadImgToViewFitCenterNoCache(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId)
                .apply(new RequestOptions().fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
