/*
 * Fetches one page of a user's friends and reports the list with the total friends_count to a
 * listener. The request goes out without OAuth and is parsed into a FriendsResult. The total is
 * kept in a field so that onPostExecute, running later on the UI thread, can pass it along. The
 * listener gets 0 as its first argument, where the followers task passes 1.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.FriendsResult;
import com.ixnoto.api.gson.UserShortResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class GetUserFriendsTask extends AsyncTask<Void, Void, List<UserShortResult>> {
    private final static String TAG = "GetUserFriendsTask";

    private final int userId;
    private final int page;
    /**
     * Set only after a successful parse; a failed request leaves it at 0.
     */
    private int total = 0;

    /**
     * A strong reference used without a null check in onPostExecute, so it must be supplied.
     */
    private UsersRetrievedListener usersRetrievedListener;

    public GetUserFriendsTask(int id, int p, UsersRetrievedListener userRetrievedListener) {
        usersRetrievedListener = userRetrievedListener;
        userId = id;
        page = p;
    }

    @Override
    protected List<UserShortResult> doInBackground(Void... params) {

        List<UserShortResult> list = null;

        InputStream source = null;
        try {
            source = RequestHelper.INSTANCE.retrieveStream("/users/" + userId + "/friends?page=" + page);
            // A null stream ends the task early with a null list, which still reaches the
            // listener.
            if (source == null) {
                Log.d(TAG, "response inputstream is null");
                return null;
            }

            final Gson gson = GsonHelper.getInstance();
            Reader reader = new InputStreamReader(source);
            FriendsResult result = gson.fromJson(reader, FriendsResult.class);
            source.close();

            // Gson yields null for an empty body, so this guards the field reads below.
            if (result == null) {
                Log.d(TAG, "result is null");
                return null;
            }

            total = result.friends_count;
            list = result.friends;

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
        // Delivers the list, which may be null, and the total recorded in doInBackground.
        usersRetrievedListener.onUsersRetrieved(0, u, total);
    }
}
