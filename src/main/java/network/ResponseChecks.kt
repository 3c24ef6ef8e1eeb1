/*
 * Decides whether a response means the session token was refused. It looks at the HTTP status
 * first and then at a GraphQL error body.
 */
package network

import com.google.gson.JsonParser
import okhttp3.Response

/** Tells whether a server response means that the session's token is no longer accepted. */
object ResponseChecks {

    /**
     * A 401, or a GraphQL body whose error carries status 401 or code UNAUTHENTICATED (GraphQL
     * answers those with 200).
     */
    @JvmStatic
    fun isUnauthorized(response: Response): Boolean {
        if (response.code == 401) return true
        return try {
            // peekBody reads up to 1 MiB without consuming the body, so the caller can still read
            // it; a longer body is seen only in part.
            val errors = JsonParser.parseString(response.peekBody(1024 * 1024L).string())
                .asJsonObject.getAsJsonArray("errors") ?: return false
            // One matching error is enough.
            errors.any { error ->
                val extensions = error.asJsonObject.getAsJsonObject("extensions") ?: return@any false
                // Three places are checked: extensions.code, extensions.status and
                // extensions.response.status. Non-primitive values are skipped instead of
                // throwing.
                extensions.get("code")?.takeIf { it.isJsonPrimitive }?.asString == "UNAUTHENTICATED" ||
                    extensions.get("status")?.takeIf { it.isJsonPrimitive }?.asInt == 401 ||
                    extensions.getAsJsonObject("response")?.get("status")?.takeIf { it.isJsonPrimitive }?.asInt == 401
            }
        } catch (e: Exception) {
            // A body that is not JSON, a root that is not an object, or an element of the wrong
            // type lands here and gives false.
            false
        }
    }
}
