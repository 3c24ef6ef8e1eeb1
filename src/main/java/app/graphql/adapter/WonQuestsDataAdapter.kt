/*
 * Converts WonQuestsForPhotoData, imported as WonQuestsData, to and from JSON with one nullable
 * wonQuestsForPhoto field. Its value type, WonQuestsForPhotoEdges under the alias
 * WonQuestsForPhoto, is handled in both directions by EdgesDataAdapter wrapped with the false
 * flag.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.WonQuestsForPhotoData as WonQuestsData
import app.graphql.operations.WonQuestsForPhotoEdges as WonQuestsForPhoto

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object WonQuestsDataAdapter : Adapter<WonQuestsData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WonQuestsData {
        // Null unless the loop matches wonQuestsForPhoto at index 0 before selectName returns
        // anything else.
        var wonQuestsForPhoto: WonQuestsForPhoto? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> wonQuestsForPhoto = Adapters.nullable(Adapters.objectAdapter(EdgesDataAdapter, false)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return WonQuestsData(
          wonQuestsForPhoto = wonQuestsForPhoto
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WonQuestsData) {
        // Only the key and value are emitted; beginning and ending the enclosing object is not
        // done here.
        writer.name("wonQuestsForPhoto")
        Adapters.nullable(Adapters.objectAdapter(EdgesDataAdapter, false)).toJson(writer, customScalarAdapters, value.wonQuestsForPhoto)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("wonQuestsForPhoto")
}
