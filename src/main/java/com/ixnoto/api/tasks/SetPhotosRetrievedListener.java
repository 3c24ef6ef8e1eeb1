/*
 * Single-method callback interface that is handed one SetWithPhotos value.
 */
package com.ixnoto.api.tasks;

import com.ixnoto.model.SetWithPhotos;

public interface SetPhotosRetrievedListener {
	public void onSetPhotoRetrieved(SetWithPhotos set);
}
