package f.d0;

import android.content.Context;
import android.view.View;

import app.util.DensityUtils;

/**
 * The app's own static helpers that its older screens and the GraphQL input types call under this
 * merged name: dp to px, null checks and the status bar height.
 */
public final class j0 {
    private j0() {
    }

    /** dp to px at the system density, truncated. */
    public static int a(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /** A price as the cards show it: whole amounts without decimals (25), others with two (12.50). */
    public static String a(double price) {
        return price == Math.rint(price)
                ? String.format(java.util.Locale.US, "%.0f", price)
                : String.format(java.util.Locale.US, "%.2f", price);
    }

    /** Returns reference, or throws a NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static int b(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    /** The status bar's height in px, or 0 where the system has none. */
    public static int b(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int f(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int g(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /** Raises the view (a screen's toolbar) to the given elevation in dp. */
    public static void a(Context context, View view, float elevationDp) {
        if (view != null) {
            view.setElevation(elevationDp * context.getResources().getDisplayMetrics().density);
        }
    }

    // The messenger's: whether a new chat can't be started now, the dialog that says so, and a
    // snackbar on the given view.
    public static boolean f() {
        return com.ixnoto.core.utils.ChatUtils.isChatUnavailable();
    }

    public static android.app.Dialog e(Context context) {
        return com.ixnoto.core.utils.ChatUtils.createChatUnavailableDialog(context);
    }

    public static com.google.android.material.snackbar.Snackbar a(View view, String text, int duration) {
        return com.google.android.material.snackbar.Snackbar.make(view, text, duration);
    }

    // The feedv2 cards' helpers.

    /** Whether a long press on a card's avatar previews the profile (always, in this version's feed). */
    public static boolean d() {
        return true;
    }

    /** Raises the card to the elevation in dp and rounds its corners (top left, top right, bottom right, bottom left, px). */
    public static void a(Context context, View view, float elevationDp, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        a(context, view, elevationDp);
        if (view instanceof androidx.cardview.widget.CardView) {
            ((androidx.cardview.widget.CardView) view).setRadius(Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft)));
        }
    }

    /** Shows the photo's author name in the text view (the quest winners' card). */
    public static void a(androidx.appcompat.app.AppCompatActivity activity, android.widget.TextView textView, String name,
                         com.ixnoto.sdk.models.Photo photo) {
        textView.setText(name != null ? name : photo.getUserDisplayName());
    }

    /** Opens the url in a custom tab (the app's browser). */
    public static void a(android.app.Activity activity, String url) {
        app.util.ParcelHelper.openUrl(activity, url);
    }

    // feedv2d: the feedv2 fragment's toasts, snackbar, chat check and popup menu items.

    public static app.core.util.ToastMessage g(String text) {
        return new app.core.util.ToastMessage(0, text, 2);
    }

    /** A confirmation toast of a string resource. */
    public static app.core.util.ToastMessage e(int res) {
        return new app.core.util.ToastMessage(res, 2);
    }

    /** An error toast of a string resource. */
    public static app.core.util.ToastMessage d(int res) {
        return new app.core.util.ToastMessage(res, 1);
    }

    /** The toast of a message over the activity; shown by {@code .a().c()}. */
    public static ToastBuilder a(android.app.Activity activity, app.core.util.ToastMessage message) {
        return new ToastBuilder(activity, message);
    }

    public static final class ToastBuilder {
        private final android.content.Context context;
        private final app.core.util.ToastMessage message;

        ToastBuilder(android.content.Context context, app.core.util.ToastMessage message) {
            this.context = context;
            this.message = message;
        }

        /** The toast, long for errors. */
        public ShownToast a() {
            CharSequence text = message.text != null ? message.text : context.getString(message.res);
            return new ShownToast(android.widget.Toast.makeText(context, text,
                    message.kind == 1 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT));
        }
    }

    public static final class ShownToast {
        public final android.widget.Toast toast;

        ShownToast(android.widget.Toast toast) {
            this.toast = toast;
        }

        public void c() {
            toast.show();
        }
    }

    /** Whether a chat with the user of this jid can't be started now. */
    public static boolean f(String jid) {
        return com.ixnoto.core.utils.ChatUtils.isChatUnavailable(jid);
    }

    public static com.google.android.material.snackbar.Snackbar b(View view, int res, int duration) {
        return com.google.android.material.snackbar.Snackbar.make(view, res, duration);
    }

    /** Adds a menu item whose id is its title's string resource. */
    public static android.view.MenuItem a(android.view.Menu menu, int res) {
        return menu.add(android.view.Menu.NONE, res, android.view.Menu.NONE, res);
    }

    public static android.view.MenuItem a(android.view.Menu menu, int res, String title) {
        return menu.add(android.view.Menu.NONE, res, android.view.Menu.NONE, title);
    }
}
