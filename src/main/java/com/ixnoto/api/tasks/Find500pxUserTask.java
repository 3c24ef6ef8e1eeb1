package com.ixnoto.api.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.ixnoto.api.RequestHelper;

import java.io.IOException;
import java.io.InputStream;

public class Find500pxUserTask extends AsyncTask<String, Void, Boolean> {
    
    private FindUserCallback callback;
    public interface FindUserCallback {
        void isUserFound(boolean found);
    }
    
    public Find500pxUserTask(FindUserCallback delegate) {
        this.callback = delegate;
    }
    
    /**
     *
     * @param params params of this user task: 0: email address
     * @return boolean: true if the user exists already and false otherwise
     */
    @Override
    protected Boolean doInBackground(String... params) {
        
        String email = params[0];
    
        InputStream response = null;
        try {
            // The email is URL encoded so that characters such as '+' or '&' do not change
            // the query.
            response = RequestHelper.INSTANCE.retrieveStreamWithOAuth("/users/show?email=" + Uri.encode(email));
            // Existence is judged only by a non-null stream, not by the response body.
            return response != null;
        } finally {
            // The stream is closed only to release the connection; its content is never read.
            if (response != null) try { response.close(); } catch (IOException e) { /* Do nothing. */ }
        }
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        callback.isUserFound(result);
    }
    
}
