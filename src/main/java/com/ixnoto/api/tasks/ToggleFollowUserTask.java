/*
 * Flips the follow state of a user by posting with OAuth to that user's friends path, and adds
 * "_method" set to "delete" when already following. The new state goes to the callback. The
 * Boolean result is tri-state: the inverted follow flag on success, or null on a failed post or
 * any exception, which onPostExecute maps to onFailure.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.PostHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asynchronous task: send a follow or unfollow request to the 500px server.
 */
public class ToggleFollowUserTask extends AsyncTask<Object, Void, Boolean>
{
	private FollowTaskCallBack callback;
	
	public ToggleFollowUserTask(FollowTaskCallBack followTaskCallBack)
	{
		callback = followTaskCallBack;
	}

	@Override
	protected Boolean doInBackground(Object... params)
	{
		// params[0] is the user id (any object, via toString) and params[1] must be a Boolean
		// holding the current follow state; a null there throws on unboxing.
		String userID = params[0].toString();
		boolean currentlyFollowing = (Boolean)params[1];
		
		final String url = "/users/" + userID + "/friends";

		Boolean result = null;
		
		try
		{
			Log.w("ProfileActivity.ToggleFollowUserTask", "currentlyFollowing: " + currentlyFollowing);
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			if(currentlyFollowing)
				data.add(new BasicNameValuePair("_method", "delete"));
			// Example: currentlyFollowing true and a successful post yields false, meaning the
			// user is now unfollowed.
			result = PostHelper.INSTANCE.postDataWithOAuth(url, data) ? !currentlyFollowing : null;
		}
		catch (Exception e) {}
		
		return result;
	}

	@Override
	protected void onPostExecute(Boolean isFollowing)
	{
		if(callback != null)
		{	
			if(isFollowing != null)
			{
				callback.onSuccess(isFollowing);
			}
			else
			{
				callback.onFailure();
			}
		}
	}

	public interface FollowTaskCallBack
	{
		public void onSuccess(boolean isFollowing);
		public void onFailure();
	}
}
