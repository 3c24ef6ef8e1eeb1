/*
 * Three callbacks; onPostExecute of XAuth500pxTask calls exactly one of them for each sign-in.
 */
package com.ixnoto.android.xauth;

import com.ixnoto.api.FiveHundredException;
import com.ixnoto.api.auth.AccessToken;

/** The outcome of an xAuth sign-in ({@link XAuth500pxTask}), on the main thread. */
public interface XAuthDelegate {
    /**
     * Receives the token and secret of a successful answer; the secret is null when the answer
     * lacked that field.
     */
    void userAuthenticated(AccessToken accessToken);

    /** The API refused the sign-in, or it could not be sent. */
    void userAuthenticationError(FiveHundredException exception);

    /** The API refused the form's values, with its message. */
    void userAuthenticationValidatingError(String errorMessage);
}
