/*
 * Reads an object whose concrete type is named by __typename, and parses the Photo fields from the
 * same object only when that type matches Photo. The result keeps the typename in every case;
 * onPhoto is filled only on a match. toJson writes __typename and, when onPhoto is present,
 * appends the photo fields through PhotoDetailsAdapter2.
 */
package app.graphql.adapter

import app.graphql.operations.OnPhotoFragment
import app.graphql.operations.PhotoFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object PhotoFragmentWrapperAdapter : Adapter<PhotoFragment> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoFragment {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename fails here with an explicit IllegalStateException, before any photo
        // fields are read.
        if (typename == null) {
            throw IllegalStateException("__typename was not found")
        }

        var onPhoto: FeedItemPhoto? = null
        // For example, typename "Photo" passes and the object is re-read as photo details. Any
        // other typename skips that read and leaves onPhoto null.
        if (possibleTypes("Photo").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // Read the Photo fields again from the start of the same object
            reader.rewind()
            onPhoto = PhotoDetailsAdapter2.readPhotoDetails(reader, customScalarAdapters)
        }

        return PhotoFragment(
            __typename = typename,
            onPhoto = onPhoto,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoFragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onPhoto?.let { PhotoDetailsAdapter2.writePhotoDetails(writer, customScalarAdapters, it) }
    }
}
