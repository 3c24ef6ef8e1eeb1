/*
 * Reads a node object that carries Photo fields only for some types. It scans for __typename and
 * requires it. When the typename is among the Photo possible types, it rewinds the reader and lets
 * PhotoAdapter2.readPhoto fill photoBasic; for any other typename, photoBasic stays null. toJson
 * writes __typename and, only when photoBasic is set, the photo fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Node3
import app.graphql.response.PhotoAdapter2
import app.graphql.response.GQLPhotoBasic as PhotoBasic

object PhotoNodeAdapter : Adapter<Node3> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node3 {
        var __typename: String? = null
        var photoBasic: PhotoBasic? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.notNullString.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Fails with IllegalStateException when __typename is missing, because the type check
        // below needs it.
        checkNotNull(__typename) { "__typename was not found".toString() }
        // The Photo fragment is only read when the typename matches
        if (possibleTypes("Photo").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
        ) {
            reader.rewind()
            photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        }
        return Node3(__typename = __typename, photoBasic = photoBasic)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node3) {
        writer.name("__typename")
        Adapters.notNullString.toJson(writer, customScalarAdapters, value.__typename)
        // Example: a node with a non-Photo typename and a null photoBasic is written as just its
        // __typename.
        value.photoBasic?.let { PhotoAdapter2.writePhoto(writer, customScalarAdapters, it) }
    }
}
