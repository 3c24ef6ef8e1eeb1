/*
 * Builds the form fields for creating a user from a Google OAuth token and an email address,
 * relying on CreateUserTask for the request and callbacks and supplying only the parameters and
 * the event hook.
 */
package com.ixnoto.api.tasks;

import android.content.Context;

import com.ixnoto.android.Application;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateUserTaskWithPlus extends CreateUserTask {
    
    public CreateUserTaskWithPlus(CreateUserDelegate delegate, Context context) {
        super(delegate, context);
    }
    
    @Override
    protected ArrayList<NameValuePair> makeParams(String... params) {
        // Arguments are positional: index 0 is the token and index 1 the email, so callers must
        // pass both in that order.
        String google_oauth_token = params[0];
        String email = params[1];
    
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("google_oauth_token", google_oauth_token));
        nameValuePairs.add(new BasicNameValuePair("consumer_key",
                Application.getContext().getString(R.string.consumer_key)));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        
        return nameValuePairs;
    }
    
    /**
     * No event is recorded for this sign-up path.
     */
    @Override
    protected void trackEvent(User user) {
    
    }
}
