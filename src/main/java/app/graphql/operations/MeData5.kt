/*
 * Query data wrapper that holds a nullable Me2; toString prints it under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class MeData5(
    val me: Me2?,
) : Data {
    override fun toString(): String =
        "Data(me=${me})"
}
