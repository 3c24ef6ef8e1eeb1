/*
 * A single shared item whose fixed id makes each put into the ItemStore replace the previous one;
 * its state starts as LOADING.
 */
package com.ixnoto.data.store;

import app.diskcache.Identifiable;

import com.ixnoto.viewer.discover.DiscoverGridView;

/** The around-me group's location state, one for the app, published through the {@link ItemStore}. */
public final class LocationStatusItem implements Identifiable {

    public static final LocationStatusItem INSTANCE = new LocationStatusItem();

    public DiscoverGridView.State state = DiscoverGridView.State.LOADING;

    @Override
    public Object getId() {
        return "location_status";
    }
}
