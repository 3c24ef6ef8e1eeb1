/*
 * Looks up a user by username through an OAuth request to /users/show and hands the parsed user to
 * a weakly held listener. Only the first execute argument is used. Null results, from an empty
 * name, a missing stream or a parse error, are dropped rather than delivered, so the listener
 * hears only about successes.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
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
import java.lang.ref.WeakReference;

public class GetFullUserObjectTask extends AsyncTask<String, Void, User> {
	private static final String TAG = "GetFullUserObjectTask";

	private WeakReference<UserRetrievedListener> _userRetrievedListener;
	
	public GetFullUserObjectTask(UserRetrievedListener _userRetrievedListener) {
		this._userRetrievedListener = new WeakReference<UserRetrievedListener>(_userRetrievedListener);
	}
	
	@Override
	protected User doInBackground(String... usernames) {
		String username = usernames[0];
		// Empty or null names return at once without a network call.
		if (TextUtils.isEmpty(username)) {
			return null;
		}
		User result = null;
		InputStream response = null;
		try {
			response = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/users/show?username=" + username);
            if (response == null)
                return null;

            Gson gson = GsonHelper.getInstance();
            Reader reader = new InputStreamReader(response);
            // UserShell wraps the payload; its user field becomes the result.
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
			if (response != null) try { response.close(); } catch (IOException e) { /* Do nothing. */ }
		}
		return result;
    }

    @Override
    protected void onPostExecute(User u) {
    	// The listener may have been collected while the request ran; in that case nothing is
    	// called.
    	if (_userRetrievedListener != null && _userRetrievedListener.get() != null && u != null) {
	    	_userRetrievedListener.get().onUserRetrieved(u);
    	}
    }
}
