/*
 * Converts a MoodGallery3 to and from JSON through static functions on an abstract adapter class.
 * readPublishedAlbum gathers four optional fields in a selectName loop, and write emits them in
 * the same order. The createdBy field goes through TypenameItemAdapter, which reads __typename and
 * then rereads the same object as card user data.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PublishedAlbumAdapter : Adapter<MoodGallery3> {
    companion object {
        /**
         * Each name's index in this list is the when branch that reads it, so reordering the list
         * means renumbering the branches.
         */
        val RESPONSE_NAMES = listOf("archiveSince", "createdAt", "createdBy", "photosAddedSinceLastPublished")
        fun readPublishedAlbum(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoodGallery3 {
            var archiveSince: String? = null
            var createdAt: String? = null
            var createdBy: CreatedBy2? = null
            var photosAddedSinceLastPublished: Int? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> archiveSince = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // archiveSince and createdAt stay as plain strings, and no date parsing
                    // happens here.
                    1 -> createdAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> createdBy = Adapters.nullable(Adapters.obj(TypenameItemAdapter, writeTypename = true)).fromJson(reader, customScalarAdapters)
                    3 -> photosAddedSinceLastPublished = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Nothing is required, so any key that never appears leaves its field null.
            return MoodGallery3(archiveSince = archiveSince, createdAt = createdAt, createdBy = createdBy, photosAddedSinceLastPublished = photosAddedSinceLastPublished)
        }

        /**
         * Writes only names and values, so the caller must already have an object open.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoodGallery3) {
            writer.name("archiveSince")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.archiveSince)
            writer.name("createdAt")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
            writer.name("createdBy")
            Adapters.nullable(Adapters.obj(TypenameItemAdapter, writeTypename = true)).toJson(writer, customScalarAdapters, value.createdBy)
            writer.name("photosAddedSinceLastPublished")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.photosAddedSinceLastPublished)
        }
    }
}
