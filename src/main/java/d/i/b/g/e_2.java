package d.i.b.g;

import android.widget.ImageView;

import app.dispatch.DispatchHolder;

/** The older image loader under its R8 name: loads a URL into an image view (the app's {@link DispatchHolder}). */
public final class e_2 {

    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    /** Loads url into view. */
    public void a(String url, ImageView view) {
        DispatchHolder.getInstance().load(url, view);
    }

    /** Loads url into view, showing the placeholder (a drawable or colour resource) until it arrives. */
    public void a(String url, ImageView view, int placeholderRes) {
        DispatchHolder.getInstance().loadWithPlaceholder(url, view, placeholderRes);
    }
}
