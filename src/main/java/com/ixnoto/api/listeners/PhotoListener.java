/*
 * Callback that receives an updated photo.
 */
package com.ixnoto.api.listeners;

import com.ixnoto.model.Photo;

public interface PhotoListener {
    void update(Photo photo);
}
