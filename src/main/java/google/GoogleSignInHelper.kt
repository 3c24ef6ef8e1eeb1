/*
 * Wraps Play services' sign-in client. It is created lazily from the options passed in, released
 * by dropping the reference, and rebuilt on the next use. Asking for the sign-in intent connects
 * first, so callers need no set order of calls.
 */
package google

import android.content.Intent
import app.core.AppGlobals
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** The Google sign-in client of the login screens (Play services' GoogleSignInClient). */
class GoogleSignInHelper(options: GoogleSignInOptions, account: String?) {

    /**
     * Null until connect and again after disconnect.
     */
    private var client: GoogleSignInClient? = null

    private val options = options

    /** Builds the client; the sign-in itself happens in Play services' own screen. */
    fun connect() {
        // An existing client is kept, so repeated connects build only one.
        if (client == null) client = GoogleSignIn.getClient(AppGlobals.getContext(), options)
    }

    /** Releases the client. */
    fun disconnect() {
        client = null
    }

    val signInIntent: Intent
        get() {
            // Connecting here makes client non-null, so the assertion below cannot fail even after
            // disconnect.
            connect()
            return client!!.signInIntent
        }

    /**
     * Options asking for the account's email and basic profile on top of the default sign-in.
     */
    companion object {
        /** The account's email and profile, which the app's login asks Google for. */
        @JvmStatic
        fun createOptions(): GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build()
    }
}
