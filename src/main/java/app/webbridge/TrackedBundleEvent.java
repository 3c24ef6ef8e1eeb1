/*
 * Named event with a Bundle payload, handed unchanged to ActionDispatcher's constructor.
 */
package app.webbridge;

import android.os.Bundle;
import app.callbacks2.ActionDispatcher;

public final class TrackedBundleEvent extends ActionDispatcher {
    public TrackedBundleEvent(String str, Bundle bundle) {
        super(str, bundle);
    }
}
