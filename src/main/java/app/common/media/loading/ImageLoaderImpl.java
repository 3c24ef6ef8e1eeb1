package app.common.media.loading;

import android.graphics.Bitmap;

import app.dispatch.DispatchHolder;

import java.io.IOException;

/** Loads an image off the main thread through the app's Picasso loader ({@link DispatchHolder}). */
public class ImageLoaderImpl {

    /** The image at url, or null when it can't be loaded. */
    public Bitmap loadBitmap(String url) {
        try {
            return DispatchHolder.getInstance().picasso.load(url).get();
        } catch (IOException e) {
            return null;
        }
    }
}
