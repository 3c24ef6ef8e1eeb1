/*
 * Maps FollowUserData to and from JSON through its one nullable followUser field. The nested
 * object is handed to FollowUserInputAdapter, wrapped by Adapters.objectAdapter and
 * Adapters.nullable. fromJson and toJson build that wrapped adapter the same way, so a change to
 * one call must be mirrored in the other.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FollowUserData
import app.graphql.operations.FollowUserInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object FollowUserDataAdapter : Adapter<FollowUserData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserData {
        // Left null if followUser never appears before the loop ends.
        var followUser: FollowUserInput? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // A new wrapped adapter is built on each read; the false flag goes with
            // FollowUserInputAdapter, whose fromJson never calls rewind.
            0 -> followUser = Adapters.nullable(Adapters.objectAdapter(FollowUserInputAdapter, false)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return FollowUserData(
          followUser = followUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowUserData) {
        writer.name("followUser")
        Adapters.nullable(Adapters.objectAdapter(FollowUserInputAdapter, false)).toJson(writer, customScalarAdapters, value.followUser)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("followUser")
}
