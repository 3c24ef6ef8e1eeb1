/*
 * Stores a list of photos through a Five00PersistenceHandler on a background thread and hands
 * their thumbnail URLs to a callback on success. Both the handler and the callback are held
 * weakly. A collected handler yields a null result, which reaches onFail, and a collected callback
 * leads only to a debug log.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.model.Photo;
import com.ixnoto.model.sqllite.Five00PersistenceHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WritePhotosToDbTask extends
		AsyncTask<List<Photo>, Void, List<String>> {

	public WritePhotosToDbTask(Five00PersistenceHandler<Photo> handler, WritePhotoToDbTaskCallback callback) {
		photoDbHandler = new WeakReference<Five00PersistenceHandler<Photo>>(handler);
		this.callback = new WeakReference<WritePhotosToDbTask.WritePhotoToDbTaskCallback>(callback);
	}
    private WeakReference<Five00PersistenceHandler<Photo>> photoDbHandler;
	private WeakReference<WritePhotoToDbTaskCallback> callback;
	
	@Override
	protected List<String> doInBackground(List<Photo>... params) {
		List<String> result = null;
		Five00PersistenceHandler<Photo> photoDbHandler_ = photoDbHandler.get();
        if (photoDbHandler_ != null) {
	        List<Photo> photos = params[0];
			long status = photoDbHandler_.addListOfEntities(photos);
			// addListOfEntities returning -1 marks failure; any other value, including 0, counts
			// as stored.
			if (status != -1) {
				result = new ArrayList<String>();
				// One URL per input photo, in list order: three photos give the callback three
				// URLs.
				for (Photo p : photos) {
					result.add(p.imageThumbnailUrl());
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<String> photosAdded) {
		WritePhotoToDbTaskCallback callback_ = callback.get();
		if(callback_ != null) {		
			if (photosAdded != null) {
				callback_.onSuccess(photosAdded);
			} else {
				callback_.onFail();
			}
		} else {
			Log.d(WritePhotosToDbTask.class.toString(), "orphan task");
		}
	}

	public interface WritePhotoToDbTaskCallback {
		public void onSuccess(List<String> itemsAdded);

		public void onFail();
	}

}
