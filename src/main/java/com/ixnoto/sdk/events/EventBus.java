/*
 * Maps each observer to a Subscription, which is the set of keys that observer follows. subscribe
 * returns the observer's existing Subscription or a new one, and callers add keys to it. post
 * wraps a key in a Result and calls onUpdate on every observer whose Subscription contains that
 * key. unsubscribe removes the observer and returns its Subscription.
 */
package com.ixnoto.sdk.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's event bus: each observer is subscribed under the keys of the results it follows
 * (Result.GDPR_CONSENT for the feed's consent banner).
 */
public class EventBus {

    private static EventBus instance;

    /**
     * Keyed by observer, so subscribing the same observer again returns the same Subscription with
     * its keys kept.
     */
    private final Map<ModelObserver<?>, Subscription> subscriptions = new HashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /** Subscribes the observer; the keys it follows are added to what this returns. */
    public synchronized Subscription subscribe(ModelObserver<?> observer) {
        Subscription subscription = subscriptions.get(observer);
        if (subscription == null) {
            subscription = new Subscription();
            subscriptions.put(observer, subscription);
        }
        return subscription;
    }

    /** Drops the observer; the keys removed from what this returns are no longer followed. */
    public synchronized Subscription unsubscribe(ModelObserver<?> observer) {
        Subscription subscription = subscriptions.remove(observer);
        // An observer that was never subscribed gets a fresh empty Subscription, so chained
        // removeKey calls never meet null.
        return subscription != null ? subscription : new Subscription();
    }

    // javafeed3: the older feed's retry posts REFRESH_FEED to the observers that follow it

    /** Hands a result of the key to each observer subscribed to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void post(Object key) {
        // Matching observers are collected under the lock and called after it is released. An
        // observer may therefore subscribe or unsubscribe inside onUpdate, and other threads are
        // not blocked while callbacks run.
        java.util.List<ModelObserver> observers = new java.util.ArrayList<>();
        synchronized (this) {
            for (Map.Entry<ModelObserver<?>, Subscription> entry : subscriptions.entrySet()) {
                if (entry.getValue().follows(key)) observers.add(entry.getKey());
            }
        }
        // One Result is shared by all observers, and its data is the key itself: posting
        // Result.REFRESH_FEED hands each follower a Result whose getData returns that string.
        Result<Object> result = new Result<>(key);
        for (ModelObserver observer : observers) {
            observer.onUpdate(result);
        }
    }

    /** The keys that one observer follows. */
    public static class Subscription {

        private final Set<Object> keys = new HashSet<>();

        public synchronized Subscription addKey(Object key) {
            keys.add(key);
            return this;
        }

        public synchronized Subscription removeKey(Object key) {
            keys.remove(key);
            return this;
        }

        /**
         * Locks the same monitor as addKey and removeKey, so post sees each key set whole.
         */
        synchronized boolean follows(Object key) {
            return keys.contains(key);
        }
    }
}
