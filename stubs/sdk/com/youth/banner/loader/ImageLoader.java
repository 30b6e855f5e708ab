/*
 * Stand-in for the Banner 1.4 library (see com.youth.banner.Banner): makes a page's image view and
 * shows a page's image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
