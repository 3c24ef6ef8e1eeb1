/*
 * Converts UserSearchData to and from JSON through its one nullable userSearch field. The
 * UserSearch value is handed to RecordFragmentWrapperAdapter wrapped with the true flag. Reading
 * ends at the first selectName result other than 0.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserSearch
import app.graphql.operations.UserSearchData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object UserSearchDataAdapter : Adapter<UserSearchData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSearchData {
        // Left null when the userSearch key is never matched.
        var userSearch: UserSearch? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> userSearch = Adapters.nullable(Adapters.objectAdapter(RecordFragmentWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return UserSearchData(
          userSearch = userSearch
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSearchData) {
        // The key is written first, then the value through a wrapper built exactly as in fromJson;
        // changing the flag in one place but not the other would make the two paths differ.
        writer.name("userSearch")
        Adapters.nullable(Adapters.objectAdapter(RecordFragmentWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.userSearch)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("userSearch")
}
