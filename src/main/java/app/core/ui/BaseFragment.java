/*
 * Lets feed screens tie helper objects to the fragment's lifecycle, and gives them a tracking path
 * hook that subclasses override.
 */
package app.core.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

/** The feed screens' base: lifecycle observers registered for the fragment's life, and the screen's path. */
public class BaseFragment extends Fragment {

    /** Lets the observer follow this fragment's lifecycle (objects that are no observers are ignored). */
    public void register(Object observer) {
        if (observer instanceof LifecycleObserver) {
            // The Lifecycle brings an observer added late up to the current state, so it still
            // receives the earlier events in order.
            getLifecycle().addObserver((LifecycleObserver) observer);
        }
    }

    public void unregister(Object observer) {
        if (observer instanceof LifecycleObserver) {
            // Removing an observer that was never added does nothing.
            getLifecycle().removeObserver((LifecycleObserver) observer);
        }
    }

    /** The path the screen is tracked under; null when it has none. */
    public String getScreenPath() {
        return null;
    }
}
