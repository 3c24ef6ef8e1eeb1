/*
 * Registers or authenticates a user from one QueryMap. apply forwards the whole map to the API
 * client's authenticate call and returns that result unchanged. subscribe builds a registration
 * input from selected map keys and runs it as a GraphQL mutation on the io scheduler. It then
 * hands the new user or the failure to RequestResultConsumer actions 5 and 6 on the main thread.
 * Both methods create the shared API client on first use.
 */
package app.gallery.detail

import app.graphql.operations.ApiClient
import app.graphql.operations.RegisterUserMutation
import app.rx.RxUtils
import app.session.auth.AuthSession
import com.apollographql.apollo3.api.Optional
import com.ixnoto.core.graphql.type.AuthMode
import com.ixnoto.core.models.User
import com.ixnoto.core.graphql.type.UserRegistryInput
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.settings.RequestResultConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Serves two roles: apply authenticates with the query map, and subscribe runs the registration mutation
 * and reports to the emitter.
 */
class RegisterUserAction(
    private val queryMap: QueryMap
) : Function<Any, Any>, ObservableOnSubscribe<Any> {

    /**
     * The argument is ignored, and only the query map passed at construction is sent.
     */
    override fun apply(p1: Any): Any {
        // Lazily create the shared API client
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val params = queryMap.map
        return apiClient.authenticate(params)
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Lazily create the shared API client
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        // String fields take any value's toString, so non-String values are converted. auth_mode
        // is kept only if it already is an AuthMode; otherwise it is treated as missing.
        val email = queryMap.map["email"]?.toString()
        val password = queryMap.map["password"]?.toString()
        val captchaResponse = queryMap.map["captcha_response"]?.toString()
        val authMode = queryMap.map["auth_mode"] as? AuthMode
        val authToken = queryMap.map["auth_token"]?.toString()
        val configValue: String? = AuthSession.getInstance().consumer.consumerKey
        val absent = Optional.Absent
        // Each null value becomes Optional.Absent and each non-null one Optional.Present. For
        // example, a map with only email and password sends those two plus the consumer key if one
        // is set, and leaves every other field absent.
        val input = UserRegistryInput(
            absent,
            if (email == null) absent else Optional.Present(email),
            if (password == null) absent else Optional.Present(password),
            absent,
            if (captchaResponse == null) absent else Optional.Present(captchaResponse),
            absent,
            if (configValue != null) Optional.Present(configValue) else absent,
            if (authMode == null) absent else Optional.Present(authMode),
            if (authToken == null) absent else Optional.Present(authToken)
        )
        RxUtils.toObservable(apiClient.apolloClient().mutation(RegisterUserMutation(input)).toFlow())
            .flatMap { apiClient.handleResponse(it) }
            .map { response ->
                val registered = (response.data as app.graphql.operations.MobileUserRegisterData).mobileUserRegister!!.user
                // A null mobileUserRegister throws at !!, and RxJava delivers that to the error
                // consumer. Otherwise the User holds only the id, email and username.
                User.builder().id(registered.legacyId.toInt()).email(registered.email).username(registered.username).build()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RequestResultConsumer(emitter, 5), RequestResultConsumer(emitter, 6))
    }
}
