/*
 * Looks up a user's public profile by username and parses it into the nested Profile and User
 * classes. The username is the first execute argument and is appended as given to
 * "/users/show?username=". The request never uses OAuth. Any failure yields a null Profile, and
 * onPostExecute does nothing with the result.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class GetProfileTask extends AsyncTask<String, Void, GetProfileTask.Profile> {
    private final static String TAG = "GetProfileTask";
    protected final static String BASE_API_URL = "/users/show?username=";

    @Override
    protected GetProfileTask.Profile doInBackground(String... username) {
        Profile ixnoToProfile = null;
        try {
            InputStream source = RequestHelper.INSTANCE.retrieveStream(BASE_API_URL + username[0]);
            Reader reader = new InputStreamReader(source);
            Gson gson = GsonHelper.getInstance();
            // Gson fills Profile.user from the top-level "user" key, which matches the field name
            // since it carries no SerializedName.
            ixnoToProfile = gson.fromJson(reader, Profile.class);
        } catch (Exception e) {
            // A null stream or a parse error both land here; the exception object is not passed to
            // the log, and null is returned.
            Log.e(TAG, "well shit.");
        }
        return ixnoToProfile;
    }

    @Override
    protected void onPostExecute(Profile profile) {
    }

    // ================================== Profile Model Classes ================================== //

    public class Profile {
        public User user;
    }

    public class User {

        /**
         * Each SerializedName maps an API key onto a differently named field, e.g. "about" into
         * description and "followers_count" into followers.
         */
        @SerializedName("affection")
        public int affection;
        @SerializedName("about")
        public String description;
        @SerializedName("equipment")
        public Equipment equipment;
        @SerializedName("firstname")
        public String firstName;
        @SerializedName("followers_count")
        public int followers;
        @SerializedName("friends_count")
        public int friends;
        @SerializedName("id")
        public int id;
        @SerializedName("following")
        public boolean isFollowing;
        @SerializedName("lastname")
        public String lastName;
        @SerializedName("photos_count")
        public int photos;
        @SerializedName("userpic_url")
        public String pictureUrl;
        @SerializedName("username")
        public String username;

        /**
         * Filled from the nested "equipment" object as two lists of strings.
         */
        class Equipment {
            public ArrayList<String> cameras;
            public ArrayList<String> misc;
        }

        /**
         * Writes selected fields to logcat at info level under the task's tag; id, friends and
         * equipment are left out.
         */
        public void Log() {
            android.util.Log.i(TAG, "username: " + username);
            android.util.Log.i(TAG, "firstName: " + firstName);
            android.util.Log.i(TAG, "lastName: " + lastName);
            android.util.Log.i(TAG, "pictureUrl: " + pictureUrl);
            android.util.Log.i(TAG, "description: " + description);
            android.util.Log.i(TAG, "photos: " + photos);
            android.util.Log.i(TAG, "affection: " + affection);
            android.util.Log.i(TAG, "followers: " + followers);
            android.util.Log.i(TAG, "isFollowing: " + isFollowing);
        }
    }
}
