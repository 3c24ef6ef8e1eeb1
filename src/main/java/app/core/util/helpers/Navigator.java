/*
 * Forwards to the components library's navigator, always passing null as its last argument, and
 * adds no logic of its own.
 */
package app.core.util.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Opens a screen (a fragment class with its arguments) over the activity, from a shared view's transition when one is given. */
public final class Navigator {
    private Navigator() {
    }

    public static void open(Activity activity, Class<?> fragment, Bundle args, View sharedView) {
        com.ixnoto.components.activities.Navigator.navigate(activity, fragment, args, sharedView, null);
    }
}
