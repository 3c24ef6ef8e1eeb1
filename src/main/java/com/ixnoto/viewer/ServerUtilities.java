/*
 * Registers and unregisters this device's push token with the application server by posting it to
 * /device through PostHelper with OAuth, and passes the clearing of server-side notifications to
 * ClearNotificationTask. Registration retries with exponential backoff, while unregistration is a
 * single attempt whose failures are ignored.
 */
package com.ixnoto.viewer;

import android.content.Context;

import com.ixnoto.android.notifications.ClearNotificationTask;
import com.ixnoto.api.PostHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Helper class used to communicate with the server.
 */
public final class ServerUtilities {

    /**
     * Allows up to five attempts. The first wait is the base below plus a random 0–999 ms, and it
     * doubles after each failed attempt.
     */
    private static final int MAX_ATTEMPTS = 5;
    private static final int BACKOFF_MILLI_SECONDS = 2000;

    private static final String TAG = "ServerUtilities";
    private static final Random random = new Random();

    /**
     * Register to the application server.
     */
    public static boolean register(final Context context, final String deviceToken) {
        // E.g. with a random part of 500, the waits between five attempts are 2500, 5000, 10000
        // and 20000 ms; no wait follows the last attempt.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        boolean registered = false;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                registerWithServer(deviceToken);
                registered = true;
                break;
            } catch (Exception e) {
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Restores the interrupt flag and stops, so register returns false without
                    // further attempts.
                    Thread.currentThread().interrupt();
                    break;
                }
                
                backoff *= 2;
            }
        }
        
        return registered;
    }

    /**
     * Unregister to the application server.
     */
    public static void unregister(final Context context, final String deviceToken) {
        try {

            unRegisterWithServer(deviceToken);
        } catch (Exception e) {
        }

    }

    /**
     * Creates a new ClearNotificationTask for each call and passes the token to its execute
     * method.
     */
    public static void clearNotifications(String deviceToken) {
    	new ClearNotificationTask().execute(deviceToken);
    }
    
    
    /**
     * Registers the device token with the server.
     *
     * @param deviceToken registration id of the device.
     *
     * @throws Exception if the request fails.
     */
    private static void registerWithServer(String deviceToken) throws Exception {
    	List<NameValuePair> postVals = new ArrayList<NameValuePair>();
        postVals.add(new BasicNameValuePair("registration_id", deviceToken));
                
        // A false result becomes an exception, so the retry loop in register counts it as a failed
        // attempt.
        boolean result = PostHelper.INSTANCE.postDataWithOAuth("/device", postVals);

        if (!result) {
            throw new Exception();
        }
    }
    
    private static void unRegisterWithServer(String deviceToken) throws Exception {
    	List<NameValuePair> postVals = new ArrayList<NameValuePair>();
        postVals.add(new BasicNameValuePair("registration_id", deviceToken));
        // Posts to the same /device path as registration; the _method=delete field is all that
        // tells the two requests apart.
        postVals.add(new BasicNameValuePair("_method", "delete"));
        
        boolean result = PostHelper.INSTANCE.postDataWithOAuth("/device", postVals);

        if (!result) {
            throw new Exception();
    	}
    }


}
