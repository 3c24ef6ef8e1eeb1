/*
 * Reads and writes a PhotoCard: id, dimensions, flags, privacy, comments, content streams and
 * uploader, plus image sizes taken from the same JSON object. readPhoto makes two passes. A
 * selectName loop picks up the twelve listed fields, then a rewind lets ImagesAdapter5 read its
 * own fields from the start of the object. writePhoto mirrors this: it writes the listed fields,
 * then lets ImagesAdapter5 append to the same object. Both helpers sit in the companion of an
 * abstract class that declares no adapter methods itself.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PhotoAdapter3 : Adapter<PhotoCard> {
    companion object {

        /**
         * The position in this list is the branch number in readPhoto; for example privacy is 8,
         * so inserting a name shifts every later branch.
         */
        val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "id",
            "width",
            "height",
            "isLikedByMe",
            "name",
            "notSafeForWork",
            "isQuestWinner",
            "privacy",
            "comments",
            "contentStreams",
            "uploader"
        )

        /**
         * Fields may arrive in any order; each local starts null and is set only when its name is
         * matched.
         */
        fun readPhoto(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCard {
            var typename: String? = null
            var id: String? = null
            var width: Int? = null
            var height: Int? = null
            var isLikedByMe: Boolean? = null
            var name: String? = null
            var notSafeForWork: Boolean? = null
            var isQuestWinner: Boolean? = null
            var privacy: PhotoPrivacy? = null
            var comments: CommentsCount2? = null
            // Holds the contentStreams field; the list itself may be null, but its entries are
            // decoded without a nullable wrapper.
            var mediaFormatItems: List<ContentStream2>? = null
            var uploader: Uploader2? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // typename, id, width and height use non-nullable adapters and are forced with
                    // !! below, so a missing one throws NullPointerException.
                    0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> width = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> height = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> isLikedByMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> notSafeForWork = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    7 -> isQuestWinner = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    8 -> privacy = Adapters.nullable(PhotoPrivacy_ResponseAdapter).fromJson(
                        reader,
                        customScalarAdapters
                    )

                    9 -> comments = Adapters.nullable(Adapters.obj(CommentsTotalCountAdapter, false)).fromJson(
                        reader,
                        customScalarAdapters
                    )

                    10 -> mediaFormatItems =
                        Adapters.nullable(Adapters.list(Adapters.obj(ContentTypenameAdapter, true)))
                            .fromJson(
                                reader,
                                customScalarAdapters
                            )

                    // uploader has no nullable wrapper and is forced with !! below, so the field
                    // is required.
                    11 -> uploader = Adapters.obj(CardUserWrapperAdapter, true).fromJson(
                        reader,
                        customScalarAdapters
                    )
                    else -> break
                }
            }

            // Rewinds the reader so ImagesAdapter5 can read image sizes from the same object,
            // including fields skipped above.
            reader.rewind()
            val imageSizes =
                ImagesAdapter5.readImages(reader, customScalarAdapters)

            // Five values are forced with !! (typename, id, width, height, uploader) and seven
            // pass through possibly null. JSON names are renamed for three of them: isLikedByMe
            // becomes likedByMe, isQuestWinner becomes questWinner, and mediaFormatItems feeds
            // contentStreams.
            return PhotoCard(
                typename = typename!!,
                id = id!!,
                width = width!!,
                height = height!!,
                likedByMe = isLikedByMe,
                name = name,
                notSafeForWork = notSafeForWork,
                questWinner = isQuestWinner,
                privacy = privacy,
                comments = comments,
                contentStreams = mediaFormatItems,
                uploader = uploader!!,
                imageSizes = imageSizes
            )
        }

        /**
         * Writes fields in RESPONSE_NAMES order, then appends the image size fields from
         * ImagesAdapter5 into the same object.
         */
        fun writePhoto(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCard) {
            // Opens no object itself, so the caller must already be inside one; every name is
            // written even when its value is null.
            writer.name("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            writer.name("id")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("width")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.width)
            writer.name("height")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.height)
            writer.name("isLikedByMe")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.likedByMe)
            writer.name("name")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("notSafeForWork")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.notSafeForWork)
            writer.name("isQuestWinner")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.questWinner)
            writer.name("privacy")
            Adapters.nullable(PhotoPrivacy_ResponseAdapter).toJson(writer, customScalarAdapters, value.privacy)
            writer.name("comments")
            Adapters.nullable(Adapters.obj(CommentsTotalCountAdapter, false)).toJson(
                writer,
                customScalarAdapters,
                value.comments
            )
            writer.name("contentStreams")
            Adapters.nullable(Adapters.list(Adapters.obj(ContentTypenameAdapter, true))).toJson(
                writer,
                customScalarAdapters,
                value.contentStreams
            )
            writer.name("uploader")
            Adapters.obj(CardUserWrapperAdapter, true).toJson(writer, customScalarAdapters, value.uploader)

            // No name precedes this call, so ImagesAdapter5.writeImages supplies its own field
            // names.
            ImagesAdapter5.writeImages(writer, customScalarAdapters, value.imageSizes)
        }
    }
}
