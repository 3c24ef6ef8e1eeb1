package com.ixnoto.model;

import com.ixnoto.api.gson.PhotoStreamResult;

/**
 * 
 * SetWithPhotos specifies the object type for PhotoList with photos. The photo object returned from
 * API call is wrapped in PhotoStreamResult variable photos.
 */
public class SetWithPhotos extends Set {

    /**
     * This field holds the photos payload returned with the set.
     */
    public PhotoStreamResult photos;

}
