/*
 * Keeps two maps keyed by a model's identity: the observers bound to it and the latest state
 * published for it. publish stores a state and calls every bound observer.
 * bind(observer).to(model) registers the observer and replays the latest state, and
 * unbind(observer).from(model) removes the registration. The key is the upload for an
 * UploadProgress, the class name plus the id for an Identifiable, and the object itself otherwise.
 */
package com.ixnoto.sdk.bus;

import app.diskcache.Identifiable;
import com.ixnoto.viewer.upload.UploadProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older feed's per-model bus: an observer bound to a model hears each state of that model
 * (same kind and id) that is published, and the latest state at once when it is bound. Progress of
 * an upload goes to the observers bound to that upload.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Map<Object, List<ModelObserver<?>>> observers = new HashMap<>();
    private final Map<Object, Object> latest = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public Binding bind(ModelObserver<?> observer) {
        return new Binding(observer);
    }

    /**
     * Builds the same kind of Binding as bind; nothing is removed until from is called on it.
     */
    public Binding unbind(ModelObserver<?> observer) {
        return new Binding(observer);
    }

    /** Keeps the model as its latest state and tells the observers bound to it. */
    @SuppressWarnings("unchecked")
    public void publish(Object model) {
        // For example, a Photo with id 7 is stored under its class name followed by #7, so any
        // later Photo object with id 7 replaces it.
        Object key = key(model);
        latest.put(key, model);
        List<ModelObserver<?>> bound = observers.get(key);
        if (bound != null) {
            // Iterates over a copy, so an observer that binds or unbinds during onUpdate does not
            // disturb the loop.
            for (ModelObserver<?> observer : new ArrayList<>(bound)) {
                ((ModelObserver<Object>) observer).onUpdate(model);
            }
        }
    }

    /** The latest published state of the model of this kind and id, or null. */
    public Object get(Object id, Class<?> type) {
        // Builds the same key that key() builds for an Identifiable, so type must be the model's
        // exact runtime class. States keyed by an upload or by the object itself cannot be found
        // this way.
        return latest.get(type.getName() + "#" + id);
    }

    private static Object key(Object model) {
        // Progress is keyed by its upload, so observers bound to that upload hear every progress
        // value, and the latest progress is stored under the upload itself.
        if (model instanceof UploadProgress) {
            return ((UploadProgress) model).getUpload();
        }
        if (model instanceof Identifiable) {
            return model.getClass().getName() + "#" + ((Identifiable) model).getId();
        }
        return model;
    }

    /** An observer on its way to (or from) a model. */
    public final class Binding {
        private final ModelObserver<?> observer;

        Binding(ModelObserver<?> observer) {
            this.observer = observer;
        }

        /** Binds the observer and hands it the model's latest state (the model itself if none was published). */
        @SuppressWarnings("unchecked")
        public void to(Object model) {
            Object key = key(model);
            List<ModelObserver<?>> bound = observers.get(key);
            if (bound == null) {
                bound = new ArrayList<>();
                observers.put(key, bound);
            }
            // Binding the same observer twice keeps a single entry, so it is called only once per
            // publish.
            if (!bound.contains(observer)) {
                bound.add(observer);
            }
            // With nothing published yet, an Identifiable or a progress value is handed back as it
            // is. A model that is its own key gets no call until something is published for it.
            Object current = latest.containsKey(key) ? latest.get(key) : key != model ? model : null;
            if (current != null) {
                ((ModelObserver<Object>) observer).onUpdate(current);
            }
        }

        public void from(Object model) {
            // Uses the same key rule as to, so unbinding needs a model of the same kind and id,
            // not the same object; an emptied list stays in the map.
            List<ModelObserver<?>> bound = observers.get(key(model));
            if (bound != null) {
                bound.remove(observer);
            }
        }
    }
}
