package com.ixnoto.core.utils;

import app.diskcache.Identifiable;

/** A row view of a {@link ModelViewAdapter}: it shows whichever model it is bound to. */
public interface ModelBindable extends Bindable<Identifiable> {
}
