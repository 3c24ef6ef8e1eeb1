/*
 * Forwards each load, the url and its target view, to DispatchHolder's shared instance, and
 * cancels a view's pending load through DispatchHolder's picasso field.
 */
package app.base.core.images;

import android.content.Context;
import android.widget.ImageView;

import app.dispatch.DispatchHolder;

/** The older screens' image loader, over the app's Picasso loader ({@link DispatchHolder}). */
public class PxImageLoader {

    /** The loads in flight: clear(view) cancels the one for view. */
    public final Requests requestManager = new Requests();

    public void load(Context context, String url, ImageView view) {
        DispatchHolder.getInstance().load(url, view);
    }

    public static final class Requests {
        public void clear(ImageView view) {
            // Picasso's cancelRequest drops any pending request targeting this view; with none, it
            // does nothing.
            DispatchHolder.getInstance().picasso.cancelRequest(view);
        }
    }
}
