/*
 * Reads and writes the PhotoSearch type, used here under the name UserData, as one JSON object
 * carrying __typename plus connection fields. fromJson reads __typename, rewinds, and lets
 * ConnectionAdapter6.readConnection fill photosList from the same object. toJson writes __typename
 * and then lets ConnectionAdapter6.writeConnection append its fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoSearch as UserData

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object UserDataAdapter : Adapter<UserData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData {
        var __typename: kotlin.String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Needed because readConnection must start from the object's first field, not from where
        // the __typename loop stopped.
        reader.rewind()
        val onUser = ConnectionAdapter6.readConnection(reader, customScalarAdapters)
        // typename comes from __typename!!, so a response without __typename throws
        // NullPointerException.
        return UserData(
          typename = __typename!!,
          photosList = onUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.user)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename")
}
