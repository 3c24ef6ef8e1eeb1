/*
 * Handles the outcomes of requests made from the welcome page. Action 0 shows a message on the
 * hosting NewOnboardingActivity. Action 1 stores the returned user map as the current user and
 * moves the host to page 1. Any other action is a failure whose retry calls saveProfile. For that
 * failure, a 422 GraphQLException becomes a username field error, and every other error goes to
 * the fragment's showError.
 */
package app.onboarding.listeners

import app.graphql.operations.GraphQLException
import com.ixnoto.core.models.User
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import navigation.OnboardingHost
import app.utils.parcel.ParcelUtils
import java.util.HashMap

class WelcomeRequestCallback(private val fragment: OnboardingWelcomeFragment, private val action: Int) : Function1<Any?, Unit> {

    override operator fun invoke(message: Any?) {
        when (action) {
            0 -> {
                val error = message as Throwable?

                val activity = fragment.activity as OnboardingHost?
                if (activity != null) {
                    (activity as NewOnboardingActivity).showMessage(2131953372, -1, null, 0)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val userData = message as HashMap<String, Any?>?
                User.updateCurrentUser(userData!!)

                val activity = fragment.activity as OnboardingHost?
                if (activity != null) {
                    (activity as NewOnboardingActivity).showPage(1)
                }
            }
            else -> {
                val error = message as Throwable?
                if (error != null && ParcelUtils.getHttpStatusCode(error) == 422 && error is GraphQLException) {
                    val errorCode = error.errorExtensions.response?.body?.errorCode
                    // The raw extensions JSON is parsed separately, because the per-field message
                    // for the second code is read from it rather than from the typed fields.
                    val errorExtensions = JsonParser.parseString(error.errorExtensionsJson).asJsonObject

                    // Code 020015 puts a fixed string resource on the layout. Code 020014 copies
                    // the server's message for the username field onto the edit text.
                    if (errorCode == "020015") {
                        (fragment.binding.usernameEditTextLayout as TextInputLayout).error = fragment.getString(2131953429)
                    } else if (errorCode == "020014") {
                        val errorJsonObject = errorExtensions.getAsJsonObject("response")
                        // If response or body is missing, the method returns early and no field
                        // error is set.
                        if (errorJsonObject == null) return

                        val responseObject = errorJsonObject.getAsJsonObject("body")
                        if (responseObject == null) return

                        if (responseObject.has("username")) {
                            // Only the first entry of the username array is shown.
                            val usernameError = ((errorExtensions.getAsJsonObject("response").getAsJsonObject("body")
                                    .get("username") as JsonArray).asJsonArray.get(0) as JsonPrimitive).asString
                            (fragment.binding.usernameEditText as TextInputEditText).error = usernameError
                        }
                    }
                } else {
                    // Errors that are null, not 422 or not a GraphQLException get the generic
                    // error UI, with a retry that runs saveProfile again.
                    fragment.showError(error, WelcomeCameraPermissionListener(fragment, 1))
                }
            }
        }
    }

}
