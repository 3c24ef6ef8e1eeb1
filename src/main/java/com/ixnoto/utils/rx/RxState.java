package com.ixnoto.utils.rx;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Utility class which delegates changes to state
 * to its listeners.
 */
public class RxState<T> implements Observable.OnSubscribe<T> {

    /**
     * Plain ArrayList with no locking; subscribing, unsubscribing and notifying are expected to
     * happen on one thread.
     */
    private final List<OnStateChangedListener<T>> listeners = new ArrayList<>();

    @Override
    public void call(final Subscriber<? super T> observer) {
        // Each subscriber gets its own listener, so unsubscribing removes only that subscriber.
        OnStateChangedListener<T> listener = newState -> observer.onNext(newState);
        addOnStateChangedListener(listener);

        // Removal runs on unsubscribe, keeping the list from holding on to finished subscribers.
        Subscription subscription = Subscriptions.create(() -> removeOnStateChangedListener(listener));

        observer.add(subscription);
    }

    private boolean addOnStateChangedListener(OnStateChangedListener<T> listener) {
        return listeners.add(listener);
    }

    private boolean removeOnStateChangedListener(OnStateChangedListener<T> listener) {
        return listeners.remove(listener);
    }

    /**
     * Iterates over a copy of the listeners, so a listener may unsubscribe from inside this loop.
     */
    public void notifyStateChanged(T newState) {
        for (OnStateChangedListener<T> listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(newState);
        }
    }

    public interface OnStateChangedListener<T> {
        void onStateChanged(T newState);
    }
}
