/*
 * Converts GalleryBasic to and from a gallery JSON object. readGallery collects fields into
 * nullable locals in whatever order they arrive and builds the result once the object ends.
 * writeGallery emits the fields in RESPONSE_NAMES order. Only id is required; the other thirteen
 * fields may be absent or null. The sub-objects photos, cover, creator and selectedBy go through
 * their own adapters, with the same Adapters.obj and Adapters.nullable wrapping on both sides.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.graphql.type.adapter.GalleryPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class GalleryAdapter3(): Adapter<GalleryBasic> {
    companion object {
        /**
         * Each name's position is the index selectName returns and the when in readGallery
         * switches on, from 0 for id to 13 for selectedBy. Inserting or reordering names means
         * renumbering the branches.
         */
        val RESPONSE_NAMES = listOf(
            "id",
            "name",
            "galleryNotSafeForWork",
            "galleryPrivacy",
            "publishedAt",
            "privateToken",
            "description",
            "publicSlug",
            "isLikedByMe",
            "photos",
            "cover",
            "creator",
            "editorsChoiceFlag",
            "selectedBy"
        )
        
        /**
         * Loops until selectName returns -1 at the end of the object, skipping names not in
         * RESPONSE_NAMES; a name seen twice keeps its last value. For
         * {"id":"g1","isLikedByMe":true} the result has id g1, isLikedByMe true and everything
         * else null. An object without id throws NullPointerException at the !! below.
         */
        fun readGallery(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryBasic {
            var id: String? = null
            var name: String? = null
            var galleryNotSafeForWork: Boolean? = null
            var galleryPrivacy: GalleryPrivacy? = null
            var publishedAt: String? = null
            var privateToken: String? = null
            var description: String? = null
            var publicSlug: String? = null
            var isLikedByMe: Boolean? = null
            var photos: Photos3? = null
            var cover: Cover? = null
            var creator: Creator3? = null
            var editorsChoiceFlag: Boolean? = null
            var selectedBy: SelectedBy3? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Unlike the other fields, id is read with the non-nullable string adapter,
                    // matching the non-null assertion when the result is built.
                    0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // nullableBooleanAdapter turns a JSON null here into null, matching the
                    // nullable local.
                    2 -> galleryNotSafeForWork = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // galleryPrivacy is an enum from the generated type package, decoded by its
                    // generated response adapter inside the nullable wrapper.
                    3 -> galleryPrivacy = Adapters.nullable(GalleryPrivacy_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    4 -> publishedAt = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> privateToken = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> description = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> publicSlug = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> isLikedByMe = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Each wrapper chain for the nested objects here must stay identical to its
                    // counterpart in writeGallery, so that written output reads back the same way.
                    9 -> photos = Adapters.nullable(Adapters.obj(TotalCountAdapter3, false)).fromJson(reader, customScalarAdapters)
                    10 -> cover = Adapters.nullable(Adapters.obj(LinkedObjectAdapter, true)).fromJson(reader, customScalarAdapters)
                    11 -> creator = Adapters.nullable(Adapters.obj(PhotoFieldsAdapter2, true)).fromJson(reader, customScalarAdapters)
                    12 -> editorsChoiceFlag = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    13 -> selectedBy = Adapters.nullable(Adapters.obj(UserBasicAdapter2, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GalleryBasic(
                id = id!!,
                name = name,
                galleryNotSafeForWork = galleryNotSafeForWork,
                galleryPrivacy = galleryPrivacy,
                publishedAt = publishedAt,
                privateToken = privateToken,
                description = description,
                publicSlug = publicSlug,
                isLikedByMe = isLikedByMe,
                photos = photos,
                cover = cover,
                creator = creator,
                editorsChoiceFlag = editorsChoiceFlag,
                selectedBy = selectedBy
            )
        }

        /**
         * Writes all fourteen name/value pairs into an object the caller has already begun,
         * calling neither beginObject nor endObject. Every name is written unconditionally, so the
         * output carries each key even when its property is null.
         */
        fun writeGallery(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryBasic) {
            writer.name("id")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("galleryNotSafeForWork")
            Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.galleryNotSafeForWork)
            writer.name("galleryPrivacy")
            Adapters.nullable(GalleryPrivacy_ResponseAdapter).toJson(writer, customScalarAdapters, value.galleryPrivacy)
            writer.name("publishedAt")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
            writer.name("privateToken")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.privateToken)
            writer.name("description")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
            writer.name("publicSlug")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.publicSlug)
            writer.name("isLikedByMe")
            Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLikedByMe)
            writer.name("photos")
            Adapters.nullable(Adapters.obj(TotalCountAdapter3, false)).toJson(writer, customScalarAdapters, value.photos)
            writer.name("cover")
            Adapters.nullable(Adapters.obj(LinkedObjectAdapter, true)).toJson(writer, customScalarAdapters, value.cover)
            writer.name("creator")
            Adapters.nullable(Adapters.obj(PhotoFieldsAdapter2, true)).toJson(writer, customScalarAdapters, value.creator)
            writer.name("editorsChoiceFlag")
            Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.editorsChoiceFlag)
            writer.name("selectedBy")
            Adapters.nullable(Adapters.obj(UserBasicAdapter2, false)).toJson(writer, customScalarAdapters, value.selectedBy)
        }
    }
}
