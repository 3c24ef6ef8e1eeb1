package com.ixnoto.core.rest;

import app.diskcache.Identifiable;

/**
 * Maps one item to another.
 */
public interface Transformer {
	/**
	 * May return a different item in place of the original.
	 */
	public Identifiable transform(Identifiable original);
}
