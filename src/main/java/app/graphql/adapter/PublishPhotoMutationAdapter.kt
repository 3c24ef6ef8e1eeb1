/*
 * Converts the publishPhoto payload between JSON and PublishPhotoMutation. The nested photo object
 * is buffered and delegated to TypedObjectWithMetaAdapter, and the payload is built after the key
 * loop ends.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.PhotoData
import app.graphql.operations.PublishPhotoMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the publishPhoto payload: its photo (__typename and the GQLPhoto fragment), null when the
 * key is missing or null.
 */
object PublishPhotoMutationAdapter : Adapter<PublishPhotoMutation> {
    private val RESPONSE_NAMES = listOf("photo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishPhotoMutation {
        var photo: PhotoData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffered so TypedObjectWithMetaAdapter can read the object's keys in any order,
                // including __typename. A key seen twice keeps its last value.
                0 -> photo = Adapters.nullable(Adapters.obj(TypedObjectWithMetaAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PublishPhotoMutation(photo)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishPhotoMutation) {
        writer.name("photo")
        // The same wrapper chain as in fromJson, so a null photo is written as JSON null.
        Adapters.nullable(Adapters.obj(TypedObjectWithMetaAdapter, true)).toJson(writer, customScalarAdapters, value.photo)
    }
}
