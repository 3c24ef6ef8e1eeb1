/*
 * One page of galleries, returned through getItems and starting as an empty list.
 */
package com.ixnoto.models;

import com.ixnoto.core.models.PagedResult;

import java.util.ArrayList;
import java.util.List;

public class GalleriesResult extends PagedResult {

    public List<Gallery> galleries = new ArrayList<>();

    @Override
    public List<Gallery> getItems() {
        return galleries;
    }
}
