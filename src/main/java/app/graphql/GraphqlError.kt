/*
 * Holds one GraphQL error's message, locations, path, extensions and extra fields for reporting.
 * Every field except the message may be null.
 */
package app.graphql

import java.util.LinkedHashMap

class GraphqlError(
    val message: String,
    val locations: List<Any?>?,
    val path: List<Any?>?,
    val extensions: Map<String?, Any?>?,
    nonStandardFields: LinkedHashMap<String, Any>?
) {
    /**
     * Exposes the passed map through the read-only `Map` type.
     */
    val nonStandardFields: Map<String, Any>? = nonStandardFields

    override fun toString(): String {
        return "Error(message = $message, locations = $locations, path=$path, extensions = $extensions, nonStandardFields = $nonStandardFields)"
    }
}
