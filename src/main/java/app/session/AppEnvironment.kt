/*
 * Maps the environment stored on the device to web and API base URLs, and resetSession clears
 * per-session state. Both URL getters read currentEnvironment on every call, so a newly stored
 * choice takes effect on the next call.
 */
package app.session

import android.content.Context
import app.graphql.operations.ApiClient
import app.core.AppGlobals
import app.session.auth.AuthSession
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.ixnoto.core.rest.RestManager
import app.util.CommonHelpers

object AppEnvironment {

    fun getWebUrl(): String {
        return when (currentEnvironment()) {
            ApiEnvironment.PRODUCTION -> "https://photoapp.example/"
            ApiEnvironment.STAGE -> "https://staging.photoapp.example/"
            ApiEnvironment.DEV -> "https://dev.photoapp.example/"
        }
    }

    fun getApiUrl(): String {
        return when (currentEnvironment()) {
            ApiEnvironment.PRODUCTION -> "https://api.photoapp.example/v1/"
            ApiEnvironment.STAGE -> "https://api.staging.photoapp.example/v1/"
            ApiEnvironment.DEV -> "https://api.dev.photoapp.example/v1/"
        }
    }

    /** The environment under the settings screen's name for it. */
    fun currentApiType(): ApiEnvironment = currentEnvironment()

    fun currentEnvironment(): ApiEnvironment {
        return if (AppGlobals.getContext() != null) {
            val api = CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", ApiEnvironment.PRODUCTION.name)
            // If the stored name is not recognised, valueOf throws IllegalArgumentException. A
            // null read falls back to production.
            ApiEnvironment.valueOf(api ?: ApiEnvironment.PRODUCTION.name)
        } else {
            // With no application context, the store is not consulted and production is assumed.
            ApiEnvironment.PRODUCTION
        }
    }

    fun resetSession(context: Context) {
        Braze.wipeData(context)
        // Braze is wiped first and then configured again. Only STAGE gets the stage key, so DEV
        // uses the production key.
        if (currentEnvironment() == ApiEnvironment.STAGE) {
            Braze.configure(context, BrazeConfig.Builder()
                .setApiKey("YOUR_BRAZE_STAGE_API_KEY")
                .build())
        } else {
            Braze.configure(context, BrazeConfig.Builder()
                .setApiKey("YOUR_BRAZE_PRODUCTION_API_KEY")
                .build())
        }
        RestManager.instance = null
        ApiClient.instance = null
        AuthSession.getInstance().logout()
    }

}
