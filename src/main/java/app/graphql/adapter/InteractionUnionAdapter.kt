/*
 * Converts an interaction union member, Extra, between JSON and Kotlin. fromJson first reads
 * __typename, then asks follow, for each supported fragment, whether that type name applies. If it
 * does, the reader is rewound and the whole object is parsed again by that fragment's adapter, so
 * a result can hold neither, one or both fragments. toJson writes __typename, then whichever
 * fragments are non-null, and each fragment adapter adds its fields to the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Extra
import app.graphql.operations.FollowInteraction
import app.graphql.response.GQLPhotoBasic as PhotoBasic
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.PhotoAdapter2

object InteractionUnionAdapter : Adapter<Extra> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Extra {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }

        // The type name decides which fragments are parsed, so reading stops with an exception
        // when it is missing.
        if (typename == null) {
            throw IllegalStateException("__typename was not found".toString())
        }


        // FollowInteraction type
        var followInteraction: FollowInteraction? = null
        if (follow(customScalarAdapters, typename, "FollowInteraction")) {
            // Each fragment read must start at the object's beginning, so the rewind is repeated
            // before every fragment adapter. Without it, the reader would stay where the previous
            // read left it.
            reader.rewind()
            followInteraction = FollowedStateAdapter.readFollowedState(reader, customScalarAdapters)
        }


        // PhotoBasic type
        var photoBasic: PhotoBasic? = null
        if (follow(customScalarAdapters, typename, "Photo")) {
            reader.rewind()
            photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        }

        return Extra(
            __typename = typename,
            onFollowInteraction = followInteraction,
            photoBasic = photoBasic
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Extra) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)


        // Write the fragments that are present.
        // follow interaction fragment
        value.onFollowInteraction?.let {
            FollowedStateAdapter.writeFollowedState(writer, customScalarAdapters, it)
        }

        value.photoBasic?.let {
            PhotoAdapter2.writePhoto(writer, customScalarAdapters, it)

        }
    }
}
