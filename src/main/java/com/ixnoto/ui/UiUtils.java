/*
 * Groups static helpers for the older screens and the feedv2 fragment: price text, toolbar and
 * card elevations, author names, toast messages and menu items. The elevation helpers turn dp into
 * pixels with the display density. The toast helpers first build a ToastMessage without any
 * context, and the text or string resource is only resolved when ToastBuilder.make runs. No
 * instance is ever made.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.view.View;

/**
 * The app's own static helpers for its older screens: prices, elevations, the feed cards' feature
 * flag, toast messages and popup menu items.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** A price as the cards show it: whole amounts without decimals (25), others with two (12.50). */
    public static String formatPrice(double price) {
        // Math.rint gives the nearest whole number, so the two are equal only for whole prices:
        // 25.0 gives "25" and 12.5 gives "12.50". Locale.US keeps the dot as the decimal separator
        // whatever the device locale. NaN never equals itself, so it takes the two-decimal branch.
        return price == Math.rint(price)
                ? String.format(java.util.Locale.US, "%.0f", price)
                : String.format(java.util.Locale.US, "%.2f", price);
    }

    /** Raises the view (a screen's toolbar) to the given elevation in dp. */
    public static void setElevation(Context context, View view, float elevationDp) {
        if (view != null) {
            // View.setElevation takes pixels, so 4 dp on a density of 2.75 gives 11 px. A null
            // view is skipped.
            view.setElevation(elevationDp * context.getResources().getDisplayMetrics().density);
        }
    }

    // The feedv2 cards' helpers.

    /**
     * Whether the feed cards' newer features are on: the avatar's long-press profile preview and its
     * tooltip, and the recommended photos' view tracking (always, in this version's feed).
     */
    public static boolean isFeedFeatureEnabled() {
        return true;
    }

    /** Raises the card to the elevation in dp and rounds its corners (top left, top right, bottom right, bottom left, px). */
    public static void setElevationAndCorners(Context context, View view, float elevationDp, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setElevation(context, view, elevationDp);
        if (view instanceof androidx.cardview.widget.CardView) {
            ((androidx.cardview.widget.CardView) view).setRadius(Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft)));
        }
    }

    /** Shows the photo's author name in the text view (the quest winners' card). */
    public static void showAuthorName(androidx.appcompat.app.AppCompatActivity activity, android.widget.TextView textView, String name,
                                      com.ixnoto.sdk.models.Photo photo) {
        // A null name falls back to the photo's user display name.
        textView.setText(name != null ? name : photo.getUserDisplayName());
    }

    // The feedv2 fragment's toasts and popup menu items.

    /** A confirmation toast of a text. */
    public static app.core.util.ToastMessage infoMessage(String text) {
        // Resource 0 goes with the text here, and make() reads a message's text before its
        // resource.
        return new app.core.util.ToastMessage(0, text, 2);
    }

    /** A confirmation toast of a string resource. */
    public static app.core.util.ToastMessage infoMessage(int res) {
        return new app.core.util.ToastMessage(res, 2);
    }

    /** An error toast of a string resource. */
    public static app.core.util.ToastMessage errorMessage(int res) {
        // Passes 1 where the info messages pass 2.
        return new app.core.util.ToastMessage(res, 1);
    }

    /** The toast of a message over the activity; shown by {@code .make().show()}. */
    public static ToastBuilder toast(android.app.Activity activity, app.core.util.ToastMessage message) {
        return new ToastBuilder(activity, message);
    }

    /**
     * Holds the context and the message until make() resolves the text and picks the duration.
     */
    public static final class ToastBuilder {
        private final android.content.Context context;
        private final app.core.util.ToastMessage message;

        ToastBuilder(android.content.Context context, app.core.util.ToastMessage message) {
            this.context = context;
            this.message = message;
        }

        /** The toast, long for errors. */
        public android.widget.Toast make() {
            // A message's own text wins. Otherwise its string resource is looked up, which throws
            // Resources.NotFoundException for an id that is not a string.
            CharSequence text = message.text != null ? message.text : context.getString(message.res);
            // Kind 1 gets Toast.LENGTH_LONG; every other kind gets LENGTH_SHORT.
            return android.widget.Toast.makeText(context, text,
                    message.kind == 1 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
        }
    }

    /** Adds a menu item whose id is its title's string resource. */
    public static android.view.MenuItem addMenuItem(android.view.Menu menu, int res) {
        // Uses Menu.NONE for group and order, and the resource serves as both item id and title,
        // so a click handler can switch on the title's string id.
        return menu.add(android.view.Menu.NONE, res, android.view.Menu.NONE, res);
    }

    /**
     * Uses the same id scheme, but with a ready title string instead of the resource's text.
     */
    public static android.view.MenuItem addMenuItem(android.view.Menu menu, int res, String title) {
        return menu.add(android.view.Menu.NONE, res, android.view.Menu.NONE, title);
    }
}
