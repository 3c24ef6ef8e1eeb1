/*
 * Converts the MyPhotosData3 type, imported here as MyPhotosData, to and from JSON with one
 * nullable myPhotos field. The nested object is handled by PhotoConnectionAdapter, wrapped with
 * the true flag; that adapter rewinds the reader so it can read its object twice.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyPhotos
import app.graphql.operations.MyPhotosData3 as MyPhotosData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object MyPhotosDataAdapter : Adapter<MyPhotosData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyPhotosData {
        // Remains null when myPhotos is not selected before the loop ends.
        var myPhotos: MyPhotos? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> myPhotos = Adapters.nullable(Adapters.objectAdapter(PhotoConnectionAdapter, true)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return MyPhotosData(
          myPhotos = myPhotos
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyPhotosData) {
        // The field name is written here, and the nested object or null is written by a wrapped
        // adapter built the same way as in fromJson.
        writer.name("myPhotos")
        Adapters.nullable(Adapters.objectAdapter(PhotoConnectionAdapter, true)).toJson(writer, customScalarAdapters, value.myPhotos)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("myPhotos")
}
