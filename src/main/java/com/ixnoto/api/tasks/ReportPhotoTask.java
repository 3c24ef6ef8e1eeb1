/*
 * Reports a photo by posting to its report path without OAuth, with the id and reason in the URL,
 * then shows a short toast with the outcome. doInBackground parses a non-empty response as JSON.
 * onPostExecute shows the success toast only when the object's "success" field is true, and the
 * failure toast when the response was empty, unparseable, lacked the field or held false.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.viewer.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPhotoTask extends AsyncTask<String, Void, JSONObject> {
    @Override
    protected JSONObject doInBackground(String... params) {
        // Callers must pass at least two strings, photo id then reason; fewer throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        final String photoId = params[0];
        final String reason = params[1];
        final String requestPath = "/photos/" + photoId + "/report?reason=" + reason;

        JSONObject json = null;
        String result = RequestHelper.INSTANCE.postWithoutOauth(requestPath);
        // A null or empty response skips parsing and leaves json null, which onPostExecute treats
        // as failure.
        if (!TextUtils.isEmpty(result)) {
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                Log.e(getClass().getName(), "result: null");
            }
        }
        return json;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null) {
            Log.e(getClass().getName(), "result: " + result.toString());
            try {
                // getBoolean throws JSONException when "success" is missing or not boolean-like,
                // which lands in the catch below.
                if (result.getBoolean("success")) {
                    Toast.makeText(Application.getContext(), R.string.report_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Application.getContext(), R.string.report_failed, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(Application.getContext(), R.string.report_failed, Toast.LENGTH_SHORT).show();
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        } else {
            Toast.makeText(Application.getContext(), R.string.report_failed, Toast.LENGTH_SHORT).show();
            Log.e(getClass().getName(), "result: null");
        }

    }
}
