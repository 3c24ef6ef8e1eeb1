/*
 * A process-wide singleton that forwards each reported list scroll to every listener.
 */
package com.ixnoto.viewer.main;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the scrolling of the main screen's lists on to what follows it (its bars): each registered list's vertical
 * scroll goes to the coordinator's listeners.
 */
public final class ScrollCoordinator {

    /** Told how far a list scrolled. */
    public interface Listener {
        void onScrolled(View list, int dy);
    }

    private static final ScrollCoordinator INSTANCE = new ScrollCoordinator();

    /**
     * Copy-on-write, so a listener may register or unregister during onScrolled; a loop already
     * running sees the list as it was when it began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static ScrollCoordinator getInstance() {
        return INSTANCE;
    }

    public void onScrolled(View list, int dy) {
        // Listeners are called in the order they were registered.
        for (Listener listener : listeners) {
            listener.onScrolled(list, dy);
        }
    }
}
