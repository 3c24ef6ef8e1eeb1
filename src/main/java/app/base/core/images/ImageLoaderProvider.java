/*
 * Hands out one lazily created instance that pairs an image loader with the context read from
 * AppGlobals when the instance is built; display passes both on to the loader with the url and
 * view.
 */
package app.base.core.images;

import android.content.Context;
import android.widget.ImageView;

import app.core.AppGlobals;

/** Hands the older screens their image loader and the context it loads with. */
public final class ImageLoaderProvider {

    private static ImageLoaderProvider instance;

    public final PxImageLoader loader = new PxImageLoader();
    public final Context context = AppGlobals.getContext();

    /**
     * synchronized so two threads calling it first at once can't each create an instance.
     */
    public static synchronized ImageLoaderProvider getInstance() {
        if (instance == null) instance = new ImageLoaderProvider();
        return instance;
    }

    /** Loads url into view. */
    public void display(String url, ImageView view) {
        loader.load(context, url, view);
    }
}
