package com.ixnoto.api.tasks;

import android.graphics.Bitmap;

import com.ixnoto.model.Photo;

/**
 * The DownloadMapDelegate interface provides a way for classes hosting photo views
 * to receive the map bitmap downloaded for a photo.
 *
 * @see com.ixnoto.api.tasks.DownloadMapTask
 */
public interface DownloadMapDelegate {
	/**
	 * Callback method for delivering a downloaded map
	 *
	 * @param photo The Photo the map belongs to
	 * @param map   The map bitmap, or null if it could not be decoded
	 */
	void mapForPhotoDownloaded(Photo photo, Bitmap map);
}
