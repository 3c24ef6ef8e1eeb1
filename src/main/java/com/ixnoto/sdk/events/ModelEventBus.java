/*
 * Counts, for each model key, how many watchers have called addModel, and posts for a key with no
 * count are dropped. A post stores the model as the latest version and calls every listener,
 * whichever models that listener's screen watches; getLatest returns the stored version.
 * removeModel lowers the count and, at the last watcher, forgets the latest version too, so
 * addModel and removeModel must be paired.
 */
package com.ixnoto.sdk.events;

import app.diskcache.Identifiable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each new version of a model (the same class and id) to the listeners while some screen
 * watches that model, and keeps its latest version.
 */
public class ModelEventBus {

    private static ModelEventBus instance;

    private final List<ModelEventListener> listeners = new ArrayList<>();
    private final Map<String, Integer> watched = new HashMap<>();
    private final Map<String, Object> latest = new HashMap<>();

    public static synchronized ModelEventBus getInstance() {
        if (instance == null) {
            instance = new ModelEventBus();
        }
        return instance;
    }

    private static String key(Object model) {
        // An Identifiable is keyed by class and id, so a Photo with id 7 and a later copy of it
        // share one key. Any other model falls back to its identity hash, so only the very same
        // object matches.
        Object id = model instanceof Identifiable ? ((Identifiable) model).getId() : Integer.valueOf(System.identityHashCode(model));
        return model.getClass().getName() + ":" + id;
    }

    public synchronized ModelEventBus addListener(ModelEventListener listener) {
        listeners.add(listener);
        return this;
    }

    public synchronized ModelEventBus removeListener(ModelEventListener listener) {
        listeners.remove(listener);
        return this;
    }

    public synchronized ModelEventBus addModel(Object model) {
        String key = key(model);
        Integer count = watched.get(key);
        // For example, two screens watching Photo 7 raise the count to 2, and the first
        // removeModel leaves it watched at 1.
        watched.put(key, count == null ? 1 : count + 1);
        return this;
    }

    public synchronized ModelEventBus removeModel(Object model) {
        String key = key(model);
        Integer count = watched.get(key);
        // Removing a model that is not watched just clears any leftover entry.
        if (count == null || count <= 1) {
            watched.remove(key);
            latest.remove(key);
        } else {
            watched.put(key, count - 1);
        }
        return this;
    }

    /** The latest version posted of the model, or the model itself. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getLatest(T model) {
        Object found = latest.get(key(model));
        return found != null ? (T) found : model;
    }

    /** Posts a new version of a model to the listeners, if some screen watches it. */
    @SuppressWarnings("unchecked")
    public void post(Object model) {
        List<ModelEventListener> targets;
        synchronized (this) {
            String key = key(model);
            // An unwatched model is neither stored nor delivered, so getLatest later returns
            // whatever object it is given.
            if (!watched.containsKey(key)) {
                return;
            }
            latest.put(key, model);
            // Listeners are copied under the lock and called once it is released, so a listener
            // may add or remove listeners or models while it is being called.
            targets = new ArrayList<>(listeners);
        }
        for (ModelEventListener listener : targets) {
            listener.onModelChanged(model);
        }
    }
}
