/*
 * bind is called with each entity the row is to display.
 */
package app.client.core.util;

import app.diskcache.Identifiable;

/** A feed row's view: it shows one feed entity (a feed item, or a bare photo) handed to it. */
public interface FeedItemView {
    void bind(Identifiable item);
}
