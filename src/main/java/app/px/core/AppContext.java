/*
 * Static helpers built on the application context; the private constructor prevents instances.
 */
package app.px.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixnoto.core.App;

/** The application's context for code that has none at hand. */
public final class AppContext {

    private AppContext() {
    }

    /** Shows the text as a toast of the given Toast length, on the main thread. */
    public static void showToast(String text, int duration) {
        // Posting to the main looper lets callers on any thread show a toast. The toast appears
        // after this method returns, not during the call.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(App.getContext(), text, duration).show());
    }
}
