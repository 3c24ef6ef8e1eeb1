/*
 * Gives three objects one call each that hands a link's token to an UploadRxFunction built with a
 * fixed number. Each call returns that function's result as Observable<Any>.
 */
package com.ixnoto.viewer

import com.ixnoto.viewer.upload.UploadRxFunction
import io.reactivex.Observable

/** Completes the sign-up with the activation token of an "/account/activate/" link. */
object SignupApi {

    /**
     * The cast needs invoke to return an Observable; any other result throws a ClassCastException
     * at this call.
     */
    @Suppress("UNCHECKED_CAST")
    fun verifyActivationToken1(token: String): Observable<Any> = UploadRxFunction(19).invoke(token) as Observable<Any>
}

/** Confirms a new e-mail address with the token of a "/settings/emailchange/" link. */
object SettingsApi {

    @Suppress("UNCHECKED_CAST")
    fun verifyEmailChangeToken1(token: String): Observable<Any> = UploadRxFunction(17).invoke(token) as Observable<Any>
}

/** Confirms the e-mail address with the token of an "/account/confirm/" link. */
object SessionApi {

    @Suppress("UNCHECKED_CAST")
    fun verifyEmailToken(token: String): Observable<Any> = UploadRxFunction(21).invoke(token) as Observable<Any>
}
