/*
 * Keeps one app-wide list of listeners and a list of observed models; publish hands a model to
 * every listener, but only while an equal model is observed. addItem, removeItem and updateItem
 * are the same operations under other names, and updateItem finds the observed entry by class and
 * id, swapping in the new state before it publishes it. Both lists are copy-on-write, so a
 * listener may add or remove itself from inside a callback.
 */
package com.ixnoto.sdk.store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older SDK's store of observed models: what publishes a model's new state hands it here, and
 * each listener hears of it while that model (by equals) is observed.
 */
public final class ModelStore {

    private static final ModelStore INSTANCE = new ModelStore();

    private final List<ModelListener<?>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Entries are compared by equals. A model observed twice is held twice and needs two
     * stopObserving calls before publish ignores it.
     */
    private final List<Object> observed = new CopyOnWriteArrayList<>();

    public static ModelStore getInstance() {
        return INSTANCE;
    }

    public ModelStore addListener(ModelListener<?> listener) {
        listeners.add(listener);
        return this;
    }

    public ModelStore removeListener(ModelListener<?> listener) {
        listeners.remove(listener);
        return this;
    }

    public ModelStore observe(Object model) {
        observed.add(model);
        return this;
    }

    public ModelStore stopObserving(Object model) {
        observed.remove(model);
        return this;
    }

    /** Hands the model's new state to the listeners, when it is observed. */
    @SuppressWarnings("unchecked")
    public <T> void publish(T model) {
        if (!observed.contains(model)) {
            return;
        }
        // Every listener hears every published model, whatever type it was registered for, so each
        // listener must handle every kind of model that is published.
        for (ModelListener<?> listener : listeners) {
            ((ModelListener<T>) listener).onStatusChanged(model);
        }
    }

    // The Classes screens' names: observers, the items they show, and an item's new state from the server.

    public ModelStore addObserver(ModelObserver<?> observer) {
        return addListener(observer);
    }

    public ModelStore removeObserver(ModelObserver<?> observer) {
        return removeListener(observer);
    }

    public ModelStore addItem(Object model, boolean notifyNow) {
        observe(model);
        if (notifyNow) {
            publish(model);
        }
        return this;
    }

    public ModelStore removeItem(Object model) {
        return stopObserving(model);
    }

    /**
     * Hands an item's new state to the listeners when an item with its id (the same kind of
     * {@link app.diskcache.Identifiable}) is observed; the new state is observed in its place.
     */
    public void updateItem(app.diskcache.Identifiable model) {
        for (Object item : observed) {
            if (item != null && item.getClass() == model.getClass()
                    && java.util.Objects.equals(((app.diskcache.Identifiable) item).getId(), model.getId())) {
                // The loop runs over a snapshot, so this set is allowed mid-loop. indexOf replaces
                // the first equal entry, and only the first match is updated.
                observed.set(observed.indexOf(item), model);
                publish(model);
                return;
            }
        }
    }

    // The older onboarding's suggested user card (jmsg): removeObserver(o).forModel(m) also stops
    // observing the model.
    public ModelStore forModel(Object model) {
        return stopObserving(model);
    }
}
