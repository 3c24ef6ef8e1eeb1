package com.ixnoto.jackie;

import app.diskcache.Identifiable;

/** An item of the older item store's lists: a model with an id. */
public interface DataItem extends Identifiable {
}
