/*
 * Adapts a single Boolean callback into a one-argument function whose handling of its argument
 * depends on kind. Kind 0 passes the argument through as a Boolean. Kinds 2 and 4 ignore it and
 * deliver true. Every other kind casts it to a Throwable, reports it and delivers false. Kind 3
 * also posts the "error" string found under response.body in a GraphQL client error's extensions
 * JSON.
 */
package app.licensing

import com.google.gson.JsonParser
import app.core.AppGlobals
import app.graphql.operations.GraphQLException
import app.utils.parcel.ParcelUtils

class LicensingCallbackWrapper(
    private val kind: Int,
    private val callback: (Boolean) -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> callback(p1 as Boolean)
            1 -> {
                val throwable = p1 as Throwable
                AppGlobals.reportException(throwable)
                callback(false)
            }
            2 -> callback(true)
            3 -> {
                val throwable = p1 as Throwable
                callback(false)
                AppGlobals.reportException(throwable)
                // Show the error message from the response body, if it carries one
                if (ParcelUtils.isClientError(throwable) && throwable is GraphQLException) {
                    // Gson throws here if the extensions text is malformed or is not a JSON
                    // object; by then the callback has already received false.
                    val json = JsonParser.parseString(throwable.errorExtensionsJson).asJsonObject
                    val response = json.getAsJsonObject("response")
                    if (response != null) {
                        val body = response.getAsJsonObject("body")
                        if (body != null && body.has("error")) {
                            // Walks the path again from the root, so it reaches the same value as
                            // body.get("error").
                            val message = json.getAsJsonObject("response").getAsJsonObject("body").get("error").asString
                            AppGlobals.postMessage(1, message)
                        }
                    }
                }
            }
            4 -> callback(true)
            else -> {
                val throwable = p1 as Throwable
                callback(false)
                AppGlobals.reportException(throwable)
            }
        }
    }
}
