/*
 * Adds a query through isActive and listener registration to StateSource, whose Listener receives
 * each Change.
 */
package common.core.state.tracking;

/** A state source that can be asked for its state and listened to. */
public interface StateMonitor extends StateSource {
    boolean isActive();

    void addListener(StateSource.Listener listener);

    void removeListener(StateSource.Listener listener);
}
