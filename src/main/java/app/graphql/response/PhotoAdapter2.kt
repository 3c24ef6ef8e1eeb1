/*
 * Converts a photo object between JSON and PhotoBasic in two stages. One pass selects fourteen
 * named fields, then reader.rewind() lets ImagesAdapter5 read the image sizes from the same
 * object. writePhoto mirrors this: it writes the fourteen fields in RESPONSE_NAMES order and then
 * hands the writer to ImagesAdapter5.writeImages. Both functions sit on the companion object of an
 * abstract class and are called directly, not as an Adapter instance. Neither function opens or
 * closes the JSON object.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLPhotoBasic as PhotoBasic

/**
 * PhotoAdapter2 reads/writes a Photo object of GraphQL responses.
 */
abstract class PhotoAdapter2 : Adapter<PhotoBasic> {
    companion object {
        /**
         * A name's position in this list is its branch number in readPhoto, so "privacy" at index
         * 10 reaches branch 10. Reordering or inserting names requires renumbering the branches.
         */
        val RESPONSE_NAMES = listOf(
            "__typename",
            "id",
            "width",
            "height",
            "watermark",
            "isLikedByMe",
            "name",
            "notSafeForWork",
            "isQuestWinner",
            "pulseSync",
            "privacy",
            "comments",
            "contentStreams",
            "uploader"
        )
        /**
         * This getter returns the same list object, so FIELD_NAMES and RESPONSE_NAMES cannot drift
         * apart.
         */
        val FIELD_NAMES get() = RESPONSE_NAMES

        fun readPhoto(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): PhotoBasic {
            // Each field starts null so that readPhoto can tell afterwards which ones were absent.
            // The required ones are checked with !! when PhotoBasic is built.
            var __typename: String? = null
            var id: String? = null
            var width: Int? = null
            var height: Int? = null
            var watermark: Boolean? = null
            var isLikedByMe: Boolean? = null
            var name: String? = null
            var notSafeForWork: Boolean? = null
            var isQuestWinner: Boolean? = null
            var pulseSync: Boolean? = null
            var privacy: PhotoPrivacy? = null
            var comments: CommentsCount? = null
            var contentStreams: List<ContentStream>? = null
            var uploader: Uploader? = null

            // Fields may come in any order. The loop stops on the first selectName result outside
            // 0..13, and a field seen twice keeps its later value.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Branches 0 to 4 use non-nullable adapters and their values are asserted with
                    // !! below, so __typename, id, width, height and watermark are required.
                    0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> width = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> height = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> watermark = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Branches 5 to 9 use nullable adapters and pass their values to PhotoBasic
                    // unchecked, so a missing or null field leaves that property null.
                    5 -> isLikedByMe = Adapters.NullableBooleanAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )

                    6 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> notSafeForWork = Adapters.NullableBooleanAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )

                    8 -> isQuestWinner = Adapters.NullableBooleanAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )

                    9 -> pulseSync = Adapters.NullableBooleanAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )

                    // privacy, comments and contentStreams go through the Adapters.nullable wrapper, and their
                    // PhotoBasic fields stay nullable, unlike uploader, which is read with Adapters.obj
                    // alone.
                    10 -> privacy =
                        Adapters.nullable(PhotoPrivacy_ResponseAdapter).fromJson(reader, customScalarAdapters)

                    11 -> comments =
                        Adapters.nullable(Adapters.obj(CommentCountAdapter, false))
                            .fromJson(reader, customScalarAdapters)

                    // contentStreams may be null as a whole. When it is present, each list element
                    // is read as an object through TypenameAdapter2.
                    12 -> contentStreams =
                        Adapters.nullable(Adapters.list(Adapters.obj(TypenameAdapter2, true)))
                            .fromJson(reader, customScalarAdapters)

                    // uploader is later asserted with !!, so a photo with no uploader field fails
                    // with NullPointerException even when every other field parsed.
                    13 -> uploader = Adapters.obj(UploaderAdapter, true).fromJson(reader, customScalarAdapters)

                    else -> break@loop
                }
            }
            // Rewinding to the first field lets ImagesAdapter5 scan the whole object for the image
            // sizes, none of which RESPONSE_NAMES lists.
            reader.rewind()

            val images = ImagesAdapter5.readImages(reader, customScalarAdapters)

            // PhotoBasic is built only after images is read, so a missing required field throws
            // NullPointerException here, after both passes.
            return PhotoBasic(
                __typename = __typename!!,
                id = id!!,
                width = width!!,
                height = height!!,
                gQLImageSizes = images,
                watermark = watermark!!,
                isLikedByMe = isLikedByMe,
                name = name,
                notSafeForWork = notSafeForWork,
                isQuestWinner = isQuestWinner,
                pulseSync = pulseSync,
                privacy = privacy,
                comments = comments,
                contentStreams = contentStreams,
                uploader = uploader!!
            )
        }

        /**
         * For each field this uses the same adapter readPhoto uses, in RESPONSE_NAMES order, so
         * its output parses back with readPhoto.
         */
        fun writePhoto(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PhotoBasic
        ) {
            writer.name("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("id")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("width")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.width)
            writer.name("height")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.height)
            writer.name("watermark")
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.watermark)
            writer.name("isLikedByMe")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLikedByMe)
            writer.name("name")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("notSafeForWork")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.notSafeForWork)
            writer.name("isQuestWinner")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isQuestWinner)
            writer.name("pulseSync")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.pulseSync)
            writer.name("privacy")
            Adapters.nullable<PhotoPrivacy>(PhotoPrivacy_ResponseAdapter)
                .toJson(writer, customScalarAdapters, value.privacy)
            writer.name("comments")
            Adapters.nullable(Adapters.obj(CommentCountAdapter, false))
                .toJson(writer, customScalarAdapters, value.comments)
            writer.name("contentStreams")
            Adapters.nullable(Adapters.list(Adapters.obj(TypenameAdapter2, true)))
                .toJson(writer, customScalarAdapters, value.contentStreams)
            writer.name("uploader")
            Adapters.obj(UploaderAdapter, true)
                .toJson(writer, customScalarAdapters, value.uploader)
            // The image-size fields come last, after uploader, inside the same object.
            ImagesAdapter5.writeImages(writer, customScalarAdapters, value.gQLImageSizes)
        }
    }
}
