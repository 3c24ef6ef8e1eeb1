/*
 * Builds the form fields for creating a user from a Facebook OAuth token, relying on
 * CreateUserTask for the request and callbacks and supplying only the parameters and the event
 * hook.
 */
package com.ixnoto.api.tasks;

import android.content.Context;

import com.ixnoto.android.Application;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateUserTaskWithFacebook extends CreateUserTask {
    
    public CreateUserTaskWithFacebook(CreateUserDelegate delegate, Context context) {
        super(delegate, context);
    }
    
    @Override
    protected ArrayList<NameValuePair> makeParams(String... params) {
        // The token must be the first execute argument; with no arguments this index throws before
        // any field is built.
        String facebook_oauth_token = params[0];
    
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("facebook_oauth_token", facebook_oauth_token));
        nameValuePairs.add(new BasicNameValuePair("consumer_key",
                Application.getContext().getString(R.string.consumer_key)));
        
        return nameValuePairs;
    }
    
    /**
     * No event is recorded for this sign-up path.
     */
    @Override
    protected void trackEvent(User user) {
    
    }
}
