package app.gallery.detail

import app.graphql.operations.ApiClient
import api.ApiClientHandler
import api.FlatMapFunction
import app.graphql.operations.RegisterUserMutation
import api.ResponseHandler
import com.ixnoto.core.graphql.type.AuthMode
import com.ixnoto.core.graphql.type.UserRegistryInput
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.settings.RequestResultConsumer

/**
 * Serves two roles: apply authenticates with the query map, and d runs the registration mutation
 * and reports to the emitter.
 */
class RegisterUserAction(
    private val queryMap: QueryMap
) : H8.n_2<Any, Any>, D8.o_2<Any> {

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

    override fun d(emitter: P8.a0_2) {
        // Lazily create the shared API client
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        // Missing keys are sent as absent fields, not as null or empty values.
        val email = queryMap.map["email"]?.toString()
        val password = queryMap.map["password"]?.toString()
        val captchaResponse = queryMap.map["captcha_response"]?.toString()
        // A value that is not an AuthMode is treated as missing.
        val authMode = queryMap.map["auth_mode"] as? AuthMode
        val authToken = queryMap.map["auth_token"]?.toString()
        // Cast throws if the held config object is not an a7.b_2.
        val configValue = (f3.e_2.m().d as a7.b_2).a
        val absent = app.graphql.E_2.a
        // Argument order must match UserRegistryInput's constructor; several slots are always
        // absent here.
        val input = UserRegistryInput(
            absent,
            if (email == null) absent else app.graphql.F_2(email),
            if (password == null) absent else app.graphql.F_2(password),
            absent,
            if (captchaResponse == null) absent else app.graphql.F_2(captchaResponse),
            absent,
            if (configValue != null) app.graphql.F_2(configValue) else absent,
            if (authMode == null) absent else app.graphql.F_2(authMode),
            if (authToken == null) absent else app.graphql.F_2(authToken)
        )
        // The subscription is not kept; both outcomes are passed to the emitter by
        // RequestResultConsumer.
        P1.o_2.b(apiClient.apolloClient().b(RegisterUserMutation(input)).F())
            .flatMap(FlatMapFunction(22, ApiClientHandler(apiClient, 13)))
            .flatMap(FlatMapFunction(23, ResponseHandler(20)))
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
            .subscribe(RequestResultConsumer(emitter, 5), RequestResultConsumer(emitter, 6))
    }
}
