/*
 * A singleton whose Picasso instance is built from the app context on the first load of any
 * overload and then reused. Every overload repeats the same check before loading. The listener
 * overload reports only success or failure, and the placeholder overload shows a resource until
 * the image arrives.
 */
package lib.common.util.image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import app.core.AppGlobals;

/** Loads images from their URLs into views (Picasso). */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private Picasso picasso;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        if (picasso == null) {
            // Built on first use rather than in the constructor, so creating the singleton needs
            // no context.
            picasso = new Picasso.Builder(AppGlobals.getContext()).build();
        }
        picasso.load(url).into(view);
    }

    /** The older feed's name for {@link #load(String, ImageView)}. */
    public void loadImage(String url, ImageView view) {
        // Forwards unchanged, so both names share the same Picasso instance.
        load(url, view);
    }

    /** Loads the image and tells the listener whether it came. */
    public void load(String url, ImageView view, com.ixnoto.network.images.ImageLoadCallbacks.ImageLoadListener listener) {
        if (picasso == null) {
            picasso = new Picasso.Builder(AppGlobals.getContext()).build();
        }
        // Picasso's exception is dropped, so the listener learns only that loading failed.
        // listener is called without a null check, so it must be non-null.
        picasso.load(url).into(view, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                listener.onError();
            }
        });
    }

    /** Loads url into view, showing placeholderRes (a drawable or colour) until it arrives. */
    public void load(String url, ImageView view, int placeholderRes) {
        if (picasso == null) {
            picasso = new Picasso.Builder(AppGlobals.getContext()).build();
        }
        // The placeholder stays in view until Picasso sets the loaded image.
        picasso.load(url).placeholder(placeholderRes).into(view);
    }
}
