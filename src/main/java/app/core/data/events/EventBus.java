/*
 * Maps each observer to the event keys it subscribed to. On post, the key goes to every observer
 * that holds it, on the main thread through a Handler. A Subscription wraps one observer, and its
 * calls chain. Sticky keys are remembered, so an observer that subscribes later with receiveSticky
 * gets the key at once. All shared state is guarded by the bus itself.
 */
package app.core.data.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands posted event keys to the observers subscribed to them, on the main thread. */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /**
     * An observer stays here only while it has at least one key.
     */
    private final Map<EventObserver<EventType>, List<EventType>> observers = new HashMap<>();
    /**
     * Only whether a key is present is checked; nothing here removes a key once it is stored.
     */
    private final List<EventType> sticky = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public Subscription addObserver(EventObserver<EventType> observer) {
        return new Subscription(observer);
    }

    public Subscription removeObserver(EventObserver<EventType> observer) {
        return new Subscription(observer);
    }

    /** Posts the key to its subscribers; a sticky post is also handed to later subscribers that ask for it. */
    public void post(EventType key, boolean keep) {
        // The key is remembered before the main-thread dispatch, even when no one has subscribed
        // to it yet.
        if (keep) {
            synchronized (this) {
                sticky.add(key);
            }
        }
        // Dispatch is always posted, even from the main thread, so observers run after post has
        // returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<EventObserver<EventType>> targets = new ArrayList<>();
            // Targets are collected under the lock and called outside it, so an observer can
            // subscribe or unsubscribe from onEvent without changing the map during the loop.
            synchronized (this) {
                for (Map.Entry<EventObserver<EventType>, List<EventType>> e : observers.entrySet()) {
                    if (e.getValue().contains(key)) targets.add(e.getKey());
                }
            }
            for (EventObserver<EventType> o : targets) o.onEvent(key);
        });
    }

    public final class Subscription {
        private final EventObserver<EventType> observer;

        Subscription(EventObserver<EventType> observer) {
            this.observer = observer;
        }

        /** Subscribes to the key; with receiveSticky the last sticky post of it is handed over at once. */
        public Subscription subscribe(EventType key, boolean receiveSticky) {
            synchronized (EventBus.this) {
                List<EventType> keys = observers.get(observer);
                if (keys == null) observers.put(observer, keys = new ArrayList<>());
                // A key added twice is kept once, so one post reaches the observer only once.
                if (!keys.contains(key)) keys.add(key);
                // This sticky hand-over runs on the calling thread inside the lock, not through
                // the main-thread Handler.
                if (receiveSticky && sticky.contains(key)) observer.onEvent(key);
            }
            return this;
        }

        public Subscription unsubscribe(EventType key) {
            synchronized (EventBus.this) {
                List<EventType> keys = observers.get(observer);
                if (keys != null) {
                    keys.remove(key);
                    // Removing the last key drops the observer from the map entirely.
                    if (keys.isEmpty()) observers.remove(observer);
                }
            }
            return this;
        }
    }
}
