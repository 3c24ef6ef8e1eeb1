/*
 * Fetches one page of a user's followers and reports the list and the overall count to a listener.
 * doInBackground makes a request without OAuth and parses a FollowersResult. It stores
 * followers_count in the total field before returning the list, and onPostExecute reads that field
 * on the UI thread. The listener receives 1 as its first argument, while the friends task passes 0
 * to the same listener type.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.FollowersResult;
import com.ixnoto.api.gson.UserShortResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class GetUserFollowersTask extends AsyncTask<Void, Void, List<UserShortResult>> {
    private final static String TAG = "GetUserFollowersTask";

    private final int userId;
    private final int page;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs these in that
     * order. It stays 0 if the request or the parse fails.
     */
    private int total = 0;

    /**
     * Held strongly, unlike in the set tasks, and called without a null check, so a non-null
     * listener is required.
     */
    private UsersRetrievedListener usersRetrievedListener;

    public GetUserFollowersTask(int id, int p, UsersRetrievedListener userRetrievedListener) {
        usersRetrievedListener = userRetrievedListener;
        userId = id;
        page = p;
    }

    @Override
    protected List<UserShortResult> doInBackground(Void... params) {

        List<UserShortResult> list = null;

        InputStream source = null;
        try {
            source = RequestHelper.INSTANCE.retrieveStream("/users/" + userId + "/followers?page=" + page);
            if (source == null) {
                Log.d(TAG, "response inputstream is null");
                return null;
            }

            final Gson gson = GsonHelper.getInstance();
            Reader reader = new InputStreamReader(source);
            FollowersResult result = gson.fromJson(reader, FollowersResult.class);
            source.close();

            // Gson returns null for an empty body; the list then stays null.
            if (result == null) {
                Log.d(TAG, "result is null");
                return null;
            }

            total = result.followers_count;
            list = result.followers;

        } catch (Exception e) {
            Log.e(TAG, "Unable to read stream.", e);
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    Log.d(TAG, e.getMessage(), e);
                }
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<UserShortResult> u) {
        // Called for every outcome that reaches this point; a failure arrives as a null list.
        usersRetrievedListener.onUsersRetrieved(1, u, total);
    }
}
