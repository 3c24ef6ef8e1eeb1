/*
 * Casts a vote for a photo by posting vote=1 with OAuth to the photo's vote path, then shows a
 * short toast only when the post succeeds. A failure, including an exception, is logged, gives
 * false and shows no message.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.api.PostHelper;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VoteForPhotoTask extends AsyncTask<Object, Void, Boolean> {

	public VoteForPhotoTask() {
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		// params[0] must be a Photo; anything else throws ClassCastException before the try block.
		Photo photo = (Photo) params[0];

		final String url = "/photos/" + photo.id() + "/vote";

		Boolean result;
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("vote", "1"));
			// The post's boolean is stored directly, so a false from the server path also skips
			// the toast.
			result = PostHelper.INSTANCE.postDataWithOAuth(url, nameValuePairs);
		} catch (Exception e) {
			Log.e(getClass().getName(),
					"Unable to retrieve photo stream metadata", e);
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean success) {
	    if (success) {
	    	Toast.makeText(Application.getContext(), R.string.voted_success, Toast.LENGTH_SHORT).show();
    	}
	}

}
