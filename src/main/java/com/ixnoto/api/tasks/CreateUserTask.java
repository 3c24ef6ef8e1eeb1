/*
 * Registers a new account from an email and a password on a background thread. makeParams takes
 * the part of the email before '@', keeps only ASCII letters and digits, and appends numbers until
 * a lookup reports the name free; the form is then posted to the users endpoint. On status 200 the
 * returned user is inflated and stored with CredentialsManager; on any other status the error body
 * is parsed into a message and returned. onPostExecute picks the outcome first by whether
 * CredentialsManager now holds a user, then by whether a message came back.
 */
package com.ixnoto.api.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.android.Application;
import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.CreateUserError;
import com.ixnoto.api.gson.CreateUserShell;
import com.ixnoto.api.inflaters.UserInflater;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class CreateUserTask extends AsyncTask<String, Void, String> {
    /**
     * Read once when the class loads, so Application's context must be available before this class
     * is first used.
     */
    private static String HOST = Application.getContext().getString(R.string.app_px_api_url);
    /**
     * Starts true; validateUsername clears it before the request is posted.
     */
    private boolean mUserExists = true;
    private Context mContext;
    private WeakReference<CreateUserDelegate> mDelegate;

    public CreateUserTask(final CreateUserDelegate delegate, Context c) {
        this.mContext = c;
        this.mDelegate = new WeakReference<>(delegate);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Runs on the background thread because validateUsername makes network lookups. An
            // email with no '@' throws here, which ends in the outer catch and returns null.
            ArrayList<NameValuePair> nameValuePairs = makeParams(params);

            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(HOST + "/users");
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(post);
            InputStream source = null;
            int statusCode = response.getStatusLine().getStatusCode();

            source = response.getEntity().getContent();
            Gson gson = GsonHelper.getInstance();
            Reader reader = new InputStreamReader(source);
            // Any status other than 200 counts as an error, and the whole body is read as text
            // before it is parsed.
            if (statusCode != 200) {
                BufferedReader r = new BufferedReader(reader);
                StringBuilder total = new StringBuilder();
                String line;

                while ((line = r.readLine()) != null) {
                    total.append(line);
                }

                String errorMsg = null;
                CreateUserError result;

                // The body has already been read into total
                result = gson.fromJson(total.toString(), CreateUserError.class);

                // By this point validateUsername has cleared mUserExists, so an error saying the
                // user exists gets the user_already_deleted message. Other errors use the parsed
                // error's text, or an empty string when the body parsed to null.
                if (!mUserExists && result != null && result.userExists()) {
                    errorMsg = Application.getContext().getString(R.string.user_already_deleted);
                } else {
                    errorMsg = result == null ? "" : result.toString();
                }

                // This message becomes the result in onPostExecute; an empty one leads to
                // userCreateFailed.
                return errorMsg;
            } else {
                try {
                    CreateUserShell result;
                    result = gson.fromJson(reader, CreateUserShell.class);
                    // The stream is closed on both the success path and the failure path of
                    // parsing.
                    source.close();
                    UserInflater inflater = new UserInflater();
                    User user = inflater.inflate(result.user);
                    // Storing the user here is what onPostExecute later treats as success.
                    CredentialsManager.set500pxUser(
                            user,
                            mContext
                    );
                    // Called on the background thread, and only after the user has been stored.
                    trackEvent(user);

                } catch (Exception e) {
                    source.close();
                    Log.e(this.getClass().getName(), "Unable to retrieve user metadata", e);
                }

            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Unable to retrieve user metadata 2", e);
        }
        // Success and every caught failure both return null; onPostExecute tells them apart
        // through CredentialsManager.
        return null;
    }

    /**
     * Expects the email first and the password second; the consumer key from resources is sent
     * along with them.
     */
    protected ArrayList<NameValuePair> makeParams(String... params) {
        String email = params[0];
        String pass = params[1];
        String username = validateUsername(parseUsernameFromEmail(email));
        // default params
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("username", username));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("password", pass));
        nameValuePairs.add(new BasicNameValuePair("consumer_key", Application.getContext().getString(R.string.consumer_key)));
        return nameValuePairs;
    }

    /**
     * Finds a valid username that is not taken
     */
    private String validateUsername(String username) {
        int count = 0;
        InputStream validUsername = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/users/show?username=" + username);

        // A non-null stream from the lookup is treated as a taken name, and the loop ends at the
        // first null.
        while (validUsername != null) {
            // Numbers accumulate rather than replace. If bob, bob0 and bob01 are taken, the names
            // tried are bob, bob0, bob01 and then bob012.
            username = username + (count++);
            validUsername = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/users/show?username=" + username);
        }
        mUserExists = false;
        return username;

    }

    private String parseUsernameFromEmail(String email) {
        // Throws StringIndexOutOfBoundsException when the email has no '@', because indexOf then
        // returns -1.
        String rawUsername = email.substring(0, email.indexOf('@'));
        String username = "";

        // Strips out all of the non-alphanumeric characters before the '@'
        for (int i = 0; i < rawUsername.length(); i++) {
            char c = rawUsername.charAt(i);
            boolean isDigit = c >= '0' && c <= '9';
            boolean isLower = c >= 'a' && c <= 'z';
            boolean isUpper = c >= 'A' && c <= 'Z';
            // For example, a raw part j.doe-99 gives jdoe99; letters outside ASCII are dropped as
            // well.
            if (isDigit || isLower || isUpper) {
                username += c;
            }
        }
        return username;
    }

    protected void trackEvent(User user) {
        // Override this method if you want to track a user's creation.
    }

    protected void onPostExecute(String result) {
        if (mDelegate == null || mDelegate.get() == null) {
            return;
        }
        CreateUserDelegate d = mDelegate.get();
        // A stored user counts as success even if a message was also returned.
        if (CredentialsManager.get500pxUser() != null) {
            d.userCreated();
        } else if (result != null && result.length() != 0) {
            d.userCreateValidatingError(result);
        } else {
            d.userCreateFailed();
        }
    }
}
