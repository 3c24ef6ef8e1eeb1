/*
 * Maps a gallery card between JSON and GalleryCard. read walks the object once, stores each of the
 * thirteen listed fields by its index, and then builds the card. write emits the same thirteen
 * names in the same order. Scalars and the privacy enum use shared or generated adapters, while
 * photos, creator, cover photos and selectedBy are nested objects handled by their own fragment
 * adapters; only id is required.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.graphql.type.adapter.GalleryPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.CoverPhoto as ContentStreamFeed

abstract class GalleryAdapter : Adapter<GalleryCard> {

    companion object {

        /**
         * Each name's index is its branch number in read, so inserting or reordering a name here
         * means renumbering the when branches to match.
         */
        val RESPONSE_NAMES = listOf("id", "isLikedByMe", "name", "notSafeForWork", "editorsChoiceFlag", "privateToken", "galleryPrivacy", "publishedAt", "publicSlug", "photos", "creator", "coverPhotos", "selectedBy")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryCard {
            // Every field starts null so that a name absent from the JSON keeps null; only id is
            // checked after the loop.
            var id: String? = null
            var isLikedByMe: Boolean? = null
            var name: String? = null
            var notSafeForWork: Boolean? = null
            var editorsChoiceFlag: Boolean? = null
            var privateToken: String? = null
            var galleryPrivacy: GalleryPrivacy? = null
            var publishedAt: String? = null
            var publicSlug: String? = null
            var photos: Photos? = null
            var creator: Creator? = null
            var coverPhotos: List<ContentStreamFeed?>? = null
            var selectedBy: SelectedByUser? = null

            // Fields may arrive in any order; for example, an object holding only id and a null
            // name yields a card with that id and every other field null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> isLikedByMe = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> notSafeForWork = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> editorsChoiceFlag = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> privateToken = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The privacy value goes through the generated GalleryPrivacy response
                    // adapter, wrapped so that a JSON null becomes a null field.
                    6 -> galleryPrivacy = Adapters.nullable(GalleryPrivacy_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    7 -> publishedAt = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> publicSlug = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> photos = Adapters.nullable(Adapters.fragment(TotalCountAdapter2, false)).fromJson(reader, customScalarAdapters)
                    10 -> creator = Adapters.nullable(Adapters.fragment(UserFollowingAdapter, true)).fromJson(reader, customScalarAdapters)
                    // coverPhotos is a nullable list whose entries may also be null; each entry is
                    // read by ContentStreamFeedAdapter as a CoverPhoto, named ContentStreamFeed
                    // through the import alias.
                    11 -> coverPhotos = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(ContentStreamFeedAdapter, true)))).fromJson(reader, customScalarAdapters)
                    12 -> selectedBy = Adapters.nullable(Adapters.fragment(UserAdapter2, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GalleryCard(
                id = id!!,
                isLikedByMe = isLikedByMe,
                name = name,
                notSafeForWork = notSafeForWork,
                editorsChoiceFlag = editorsChoiceFlag,
                privateToken = privateToken,
                galleryPrivacy = galleryPrivacy,
                publishedAt = publishedAt,
                publicSlug = publicSlug,
                photos = photos,
                creator = creator,
                coverPhotos = coverPhotos,
                selectedBy = selectedBy
            )
        }

        /**
         * All thirteen names are written, nulls included, so the output always carries the full
         * field set in RESPONSE_NAMES order.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryCard) {
            writer.name("id")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("isLikedByMe")
            Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLikedByMe)

            writer.name("name")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("notSafeForWork")
            Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.notSafeForWork)

            writer.name("editorsChoiceFlag")
            Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.editorsChoiceFlag)

            writer.name("privateToken")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.privateToken)

            writer.name("galleryPrivacy")
            Adapters.nullable(GalleryPrivacy_ResponseAdapter).toJson(writer, customScalarAdapters, value.galleryPrivacy)

            writer.name("publishedAt")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.publishedAt)

            writer.name("publicSlug")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.publicSlug)

            writer.name("photos")
            // photos and selectedBy use the fragment adapters with false, and creator and
            // coverPhotos use true, with the same flags as in read, so both directions treat each
            // nested object alike.
            Adapters.nullable(Adapters.fragment(TotalCountAdapter2, false)).toJson(writer, customScalarAdapters, value.photos)

            writer.name("creator")
            Adapters.nullable(Adapters.fragment(UserFollowingAdapter, true)).toJson(writer, customScalarAdapters, value.creator)

            writer.name("coverPhotos")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(ContentStreamFeedAdapter, true)))).toJson(writer, customScalarAdapters, value.coverPhotos)

            writer.name("selectedBy")
            Adapters.nullable(Adapters.fragment(UserAdapter2, false)).toJson(writer, customScalarAdapters, value.selectedBy)
        }
    }
}
