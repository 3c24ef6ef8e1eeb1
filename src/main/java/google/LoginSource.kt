/*
 * Turns a username/password login into an Observable. It builds the authentication request from
 * the app's consumer credentials and the given params, runs the call, and routes success and
 * failure to two consumers that feed the same emitter.
 */
package google

import android.util.Base64
import app.graphql.operations.ApiClient
import app.session.auth.AuthSession
import com.ixnoto.viewer.settings.RequestResultConsumer
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Signs in with the "x_auth_username" and "x_auth_password" of [params] (kind 0): the server's
 * access token is stored and the signed-in user loaded (RequestResultConsumer 3); the user, or the
 * failure, goes to the subscriber.
 */
class LoginSource(@JvmField val kind: Int, @JvmField val params: Map<String, String>) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val consumer = AuthSession.getInstance().consumer
        val request = HashMap<String, String?>(3)
        // A Basic authorization value of consumer key and secret joined by a colon. NO_WRAP keeps
        // the Base64 on one line, because a line break would corrupt the header value.
        request["x_auth_cert"] = "Basic " + Base64.encodeToString(
            (consumer.consumerKey + ":" + consumer.consumerSecret).toByteArray(), Base64.NO_WRAP,
        )
        // A missing param becomes a null value in the request rather than an error here.
        request["username"] = params["x_auth_username"]
        request["password"] = params["x_auth_password"]
        // Consumer kind 3 handles the result and kind 4 the error. Both write to this emitter, so
        // the subscriber sees either the outcome or the failure.
        ApiClient.getInstance().authenticate(request)
            .subscribe(RequestResultConsumer(emitter, 3), RequestResultConsumer(emitter, 4))
    }
}
