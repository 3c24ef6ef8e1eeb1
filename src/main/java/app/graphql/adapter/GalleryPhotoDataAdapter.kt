/*
 * Parses a Licensing object in two passes over the same JSON object: first the __typename string,
 * then, after rewind, the photo fields via PhotoAdapter.readFields. PhotoDetailsAdapter2 reaches
 * it through its licensing field, wrapped with the true flag. toJson keeps the same order, writing
 * __typename before PhotoAdapter.writeFields adds the photo fields to the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Licensing
import app.graphql.response.PhotoAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object GalleryPhotoDataAdapter : Adapter<Licensing> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Licensing {
        var __typename: kotlin.String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Rewinding puts the reader back at the object's first field, because readFields needs
        // fields that the __typename loop may already have passed.
        reader.rewind()
        val onGalleryPhoto = PhotoAdapter.readFields(reader, customScalarAdapters)
        // typename is required: __typename!! throws NullPointerException if the field never
        // appeared.
        return Licensing(
          typename = __typename!!,
          licensingPhoto = onGalleryPhoto
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Licensing) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter.writeFields(writer, customScalarAdapters, value.onGalleryPhoto)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename")
}
