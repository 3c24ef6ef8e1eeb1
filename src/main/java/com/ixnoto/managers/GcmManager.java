package com.ixnoto.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.ServerUtilities;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmManager {

    /**
     * Kept in a preferences file named after this class, separate from the credentials file.
     */
    private static final String KEY_GCM_REGISTRATION_ID = "KEY_GCM_REGISTRATION_ID";
    private static final String KEY_GCM_APP_VERSION_CODE = "KEY_GCM_APP_VERSION_CODE";
    private static final String KEY_GPS_FAILURE_NOTIFIED_VERSION =
        "KEY_GPS_FAILURE_NOTIFIED_VERSION";

    /**
     * Retrieves a stored GCM key from SharedPreferences, which is valid if registration had been
     * completed in a previous application session.  Returns an empty string if registration has not
     * been completed.
     */
    public static String getRegistrationId(Context context) {
        // The empty string is the "not registered" value that every caller tests with isEmpty().
        String registrationId = "";

        SharedPreferences sharedPrefs = getGcmPreferences(context);
        registrationId =
            sharedPrefs.getString(KEY_GCM_REGISTRATION_ID, "");

        if (!registrationId.isEmpty()) {
            // Check if app version was changed
            int registeredVersion =
                sharedPrefs.getInt(KEY_GCM_APP_VERSION_CODE, Integer.MIN_VALUE);
            int currentVersion = Application.APPLICATION_VERSION_CODE;
            // An ID saved by a different app version is discarded and the caller registers again;
            // the stale value is left in preferences until overwritten.
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }
        }

        return registrationId;
    }

    /**
     * Stores the registration ID and app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param registrationId registration ID
     */
    private static void putRegistrationId(Context context, String registrationId) {

        SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = Application.APPLICATION_VERSION_CODE;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_GCM_REGISTRATION_ID, registrationId);
        editor.putInt(KEY_GCM_APP_VERSION_CODE, appVersion);
        editor.commit();
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and app versionCode in the application's
     * shared preferences.
     */
    public static void registerForNotification() {
        // Runs on a new thread because GCM and server registration block on network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = Application.getContext();
                // Without Play Services nothing is attempted; isGpsAvailable shows its own
                // one-time notice.
                if (isGpsAvailable(context)) {
                    // read gcm registration id
                    String regId = getRegistrationId(context);
                    if (regId.isEmpty()) {
                        // register with gcm server
                        regId = registerWithGcm(context);
                    }

                    if (!regId.isEmpty()) {
                        // register gcm registration id with px backend server
                        boolean succ = registerIdWithPxServer(context, regId);
                        // A failed backend registration may mean the GCM ID itself is bad, so a
                        // fresh ID is requested and the backend is tried exactly once more.
                        if (!succ) {
                            // if unsuccessful, register with gcm again and retry once
                            regId = registerWithGcm(context);
                            if (!regId.isEmpty()) {
                                succ = registerIdWithPxServer(context, regId);
                            }

                            // If the retried GCM registration returned an empty ID, succ is still
                            // false from the first attempt, so the toast is shown.
                            if (!succ) {
                                Application.toast(R.string.notifcation_unavailable,
                                    Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Unregisters the application with GCM servers blocking
     */
    public static void unregisterForNotificationBlocking() {
        // Runs on the caller's thread and blocks, so it must not be called from the UI thread.
        Context context = Application.getContext();
        String regId = getRegistrationId(context);
        if (!regId.isEmpty()) {
            ServerUtilities.unregister(context, regId);
        }
    }

    /**
     * Registers the application with GCM servers.
     * <p>
     * Returns an empty registration id if registration fails.
     *
     * @param context activity's context
     */
    private static String registerWithGcm(final Context context) {
        String regId = "";

        String senderId = context.getResources().getString(
            R.string.google_cloud_messaging_sender_id);

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

        try {
            regId = gcm.register(senderId);
        } catch (IOException | SecurityException e) {
            Application.toast(R.string.notifcation_unavailable,
                Toast.LENGTH_SHORT);
        }

        return regId;
    }

    /**
     * Register gcm registration id with px server
     */
    private static boolean registerIdWithPxServer(Context context, String regId) {
        boolean succ =
            ServerUtilities.register(context, regId);
        // The ID is saved only after the backend accepts it, so a failed upload leaves nothing
        // stored and the next call starts over.
        if (succ) {
            // save in sharedprefs only after successfully updating with gcm server and 500px server
            putRegistrationId(context, regId);
        }

        return succ;
    }

    /**
     * Checks if current device is compatible with google play service.
     *
     * @param context context
     * @return true if compatible, false otherwise
     */
    private static boolean isGpsAvailable(Context context) {
        boolean gpsAvailable = false;

        int resultCode =
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            gpsAvailable = true;
        } else if (!hasNotifiedForAppVersion(context)) {
            Application.toast(R.string.notifcation_unavailable,
                Toast.LENGTH_SHORT);
            setNotifiedForAppVersion(context);
        }

        return gpsAvailable;
    }

    private static boolean hasNotifiedForAppVersion(Context context) {
        SharedPreferences preferences = getGcmPreferences(context);
        int notifiedVersionCode =
            preferences.getInt(KEY_GPS_FAILURE_NOTIFIED_VERSION, Integer.MIN_VALUE);
        return Application.APPLICATION_VERSION_CODE == notifiedVersionCode;
    }

    private static void setNotifiedForAppVersion(Context context) {
        SharedPreferences preferences = getGcmPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_GPS_FAILURE_NOTIFIED_VERSION, Application.APPLICATION_VERSION_CODE);
        editor.commit();
    }

    /**
     * @param context application's context.
     * @return Application's {@code SharedPreferences}.
     */
    private static SharedPreferences getGcmPreferences(Context context) {
        // Opened with the passed context, while other methods here use the application context;
        // the file name is the class's simple name.
        return context.getSharedPreferences(GcmManager.class.getSimpleName(),
            Context.MODE_PRIVATE);
    }
}
