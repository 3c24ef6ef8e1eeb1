/*
 * Declares the single method a row view needs to display one Identifiable item.
 */
package com.ixnoto.core.utils;

import app.diskcache.Identifiable;

/**
 * A list row view that shows one item; {@link ItemAdapter} binds each of its rows through it.
 */
public interface Bindable<T extends Identifiable> {
    void bind(T item);
}
