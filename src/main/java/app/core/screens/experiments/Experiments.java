/*
 * Provides one shared lifecycle observer that screens register, keeping every
 * DefaultLifecycleObserver callback at its default.
 */
package app.core.screens.experiments;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * The experiments that screens take part in, registered for a screen's life. No experiment runs in
 * this version, so it follows the lifecycle without acting on it.
 */
public final class Experiments implements DefaultLifecycleObserver {

    private static final Experiments INSTANCE = new Experiments();

    public static Experiments get() {
        return INSTANCE;
    }
}
