/*
 * Fetches the user object returned by an OAuth request to /users and passes it to a listener on
 * the UI thread. The listener is held strongly and is always called, receiving null whenever the
 * stream is missing or reading or parsing fails.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.UserShell;
import com.ixnoto.model.User;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class Get500pxUserTask extends AsyncTask<Void, Void, User> {
	private static final String TAG = "Get500pxUserTask";

	private UserRetrievedListener _userRetrievedListener;
	
	public Get500pxUserTask(UserRetrievedListener userRetrievedListener) {
		_userRetrievedListener = userRetrievedListener;
	}
	
	@Override
	protected User doInBackground(Void... params) {
		User result = null;
		InputStream response = null;
		try {
			response = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/users?");
	        if (response == null)
	        {
	        	Log.w(TAG, "response inputstream is null");
	        	return null;
	        }

	        Gson gson = GsonHelper.getInstance();
	        Reader reader = new InputStreamReader(response);
	        // The response wraps the user in a UserShell; a shell without a user yields null here,
	        // and a null shell throws and is caught below.
	        UserShell userShell = gson.fromJson(reader, UserShell.class);
	        
	        response.close();
	        
	        result = userShell.user;
        }
        catch(Exception e)
        {
	        Log.e(TAG, "Unable to read stream.", e);
        }
		finally
		{
			// Closing again here covers the paths where an exception skipped the earlier close.
			if (response != null) try { response.close(); } catch (IOException e) { /* Do nothing. */ }
		}
		return result;
    }

    @Override
    protected void onPostExecute(User u) {
    	_userRetrievedListener.onUserRetrieved(u);
    }
}
