/*
 * Decodes a MoodGalleryNode in two passes over one JSON object. First only __typename is picked
 * out; then the reader is rewound and PhotoDetailsAdapter3 reads the same object to build the
 * card. Writing mirrors this, putting __typename and the card fields side by side in one object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter4 : Adapter<MoodGalleryNode> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoodGalleryNode {
        var typename: String? = null
        // Ends as soon as selectName returns anything but 0, so __typename is captured only if it
        // comes before the other keys.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment reads all of its fields
        reader.rewind()
        val moodGalleryCard = PhotoDetailsAdapter3.readPhotoDetails(reader, customScalarAdapters)
        // If no __typename was read, typename!! throws NullPointerException.
        return MoodGalleryNode(typename!!, moodGalleryCard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoodGalleryNode) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Writing a node whose moodGalleryCard is null throws here.
        PhotoDetailsAdapter3.writePhotoDetails(writer, customScalarAdapters, value.moodGalleryCard!!)
    }
}
