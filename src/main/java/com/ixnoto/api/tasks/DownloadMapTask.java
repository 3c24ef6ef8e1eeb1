/*
 * Downloads a static road map image with a marker at a photo's coordinates and hands the decoded
 * bitmap to a delegate. The size defaults to 512x512 and must be changed through setSize before
 * execution, because doInBackground reads the fields when it builds the URL. The whole body runs
 * on the background thread, including the delegate callback; nothing is delivered through
 * onPostExecute.
 */
package com.ixnoto.api.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.model.Photo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

/**
 * DownloadMapTask is a convenience class for downloading Google static map
 * tiles for use with our photo views.
 *
 * @see com.ixnoto.api.tasks.DownloadMapDelegate
 */

public class DownloadMapTask extends AsyncTask<Void, Void, Void> {
	private Photo _photo;
	private DownloadMapDelegate _delegate;
	private int _width;
	private int _height;

	public DownloadMapTask(Photo photo, DownloadMapDelegate delegate) {
		super();

		_photo = photo;
		_delegate = delegate;
		_width = 512;
		_height = 512;
	}

	/**
	 * Set the size of the map you want to download.
	 *
	 * @param width  The width to download
	 * @param height The height to download
	 */
	public void setSize(int width, int height) {
		_width = width;
		_height = height;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// %7C is the URL-encoded '|' that separates the marker style options from the
			// latitude,longitude pair.
			URL url = new URL("http://maps.googleapis.com/maps/api/staticmap?" +
					"scale=2" +
					"&zoom=8" +
					"&size=" + Integer.toString(_width) + "x" + Integer.toString(_height) +
					"&maptype=roadmap" +
					"&markers=color:red%7Ccolor:red%7Clabel:A%7C" + _photo.latitude() + "," + _photo.longitude() +
					"&sensor=false");
			URLConnection urlConnection = url.openConnection();
			InputStream inputStream = urlConnection.getInputStream();

			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
			ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(6400);
			int current = 0;
			// Reads one byte at a time into a growable buffer; 6400 is only its initial capacity.
			while ((current = bufferedInputStream.read()) != -1)
				byteArrayBuffer.append((byte) current);
			bufferedInputStream.close();
			inputStream.close();

			Bitmap map = null;
			try {
				byte[] byteArray = byteArrayBuffer.toByteArray();
				map = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
			_delegate.mapForPhotoDownloaded(_photo, map);
		} catch (Exception e) {
			Log.d(getClass().getName(), "Whoa, can't seem to download this google photo.");
		}

		return null;
	}
}
