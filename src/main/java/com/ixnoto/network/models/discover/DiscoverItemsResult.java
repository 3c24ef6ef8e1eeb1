/*
 * Holds a list of discover sections and returns the same list reference from getItems.
 */
package com.ixnoto.network.models.discover;

import java.util.List;

public class DiscoverItemsResult {

    public List<DiscoverItemV2> items;

    public List<DiscoverItemV2> getItems() {
        return items;
    }
}
