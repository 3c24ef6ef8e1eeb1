/*
 * Defines the change event and listener type that StateMonitor implementations notify. A Change
 * carries only whether the state is now active.
 */
package common.core.state.tracking;

/** Something whose state the feed's cards follow. */
public interface StateSource {

    /** A change of the state: whether it is now active. */
    final class Change {
        public final boolean active;

        public Change(boolean active) {
            this.active = active;
        }
    }

    interface Listener {
        void onStateChanged(Change change);
    }
}
