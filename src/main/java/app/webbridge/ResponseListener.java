/*
 * Receives a request's outcome either as a JSONObject or as a RequestError.
 */
package app.webbridge;

import app.sdk.RequestError;

import org.json.JSONObject;

public interface ResponseListener {
    void onJsonResult(JSONObject jSONObject);

    void onResult(RequestError requestError);
}
