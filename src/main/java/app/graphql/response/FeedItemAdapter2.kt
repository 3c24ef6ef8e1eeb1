/*
 * Parses a feed card whose concrete kind is given by __typename and fills the matching one of six
 * card fields on CardNode. It first scans the object for __typename alone. Then, for each
 * candidate type name, it rewinds the reader and passes the whole object to that type's reader.
 * Writing mirrors this: __typename comes first, then the fields of any card that is set, all in
 * the same flat object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import app.graphql.response.GQLUserCard as UserCard

object FeedItemAdapter2 : Adapter<CardNode> {
    /**
     * The reader must support rewind, because the same object is read once for __typename and
     * again for the matching card.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardNode {
        var __typename: String? = null

        // This pass keeps only __typename; the loop ends when selectName returns no index from
        // fieldNames.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A card without __typename cannot be dispatched, so this throws IllegalStateException
        // with the given message.
        check(__typename != null) {
            "__typename was not found".toString()
        }

        // Each matching fragment re-reads the same object from its start
        var userCard: UserCard? = null
        // evaluate is true only when __typename equals this single listed name, so at most one of
        // the six checks matches. For example, __typename "Gallery" sets galleryCard and leaves
        // the other five null.
        possibleTypes("FeaturedPhotographer").evaluate(
            customScalarAdapters.adapterContext.variables(),
            __typename,
            customScalarAdapters.adapterContext,
            null
        ).let {
            if (it) {
                reader.rewind()
                userCard = PhotographerDataAdapter.readPhotographerData(reader, customScalarAdapters)
            }
        }

        var followingProfileCard: FollowingProfileCard? = null
        possibleTypes("FollowingProfile").evaluate(
            customScalarAdapters.adapterContext.variables(),
            __typename,
            customScalarAdapters.adapterContext,
            null
        ).let {
            if (it) {
                reader.rewind()
                followingProfileCard = PickedPhotoAdapter2.fromJson(reader, customScalarAdapters)
            }
        }

        var galleryCard: GalleryCard? = null
        possibleTypes("Gallery").evaluate(
            customScalarAdapters.adapterContext.variables(),
            __typename,
            customScalarAdapters.adapterContext,
            null
        ).let {
            if (it) {
                reader.rewind()
                galleryCard = GalleryAdapter.read(reader, customScalarAdapters)
            }
        }

        var moodGalleryCard: MoodGalleryCard? = null
        possibleTypes("MoodGallery").evaluate(
            customScalarAdapters.adapterContext.variables(),
            __typename,
            customScalarAdapters.adapterContext,
            null
        ).let {
            if (it) {
                reader.rewind()
                moodGalleryCard = PhotoDetailsAdapter3.readPhotoDetails(reader, customScalarAdapters)
            }
        }

        var photoCard: PhotoCard? = null
        possibleTypes("Photo").evaluate(
            customScalarAdapters.adapterContext.variables(),
            __typename,
            customScalarAdapters.adapterContext,
            null
        ).let {
            if (it) {
                reader.rewind()
                photoCard = PhotoAdapter3.readPhoto(reader, customScalarAdapters)
            }
        }

        var storyCard: GQLStoryCard? = null
        possibleTypes("Story").evaluate(
            customScalarAdapters.adapterContext.variables(),
            __typename,
            customScalarAdapters.adapterContext,
            null
        ).let {
            if (it) {
                reader.rewind()
                storyCard = StoryAdapter2.read(reader, customScalarAdapters)
            }
        }


        // An unknown __typename is not an error: the result keeps the name, and every card field
        // stays null.
        return CardNode(
            typename = __typename!!,
            userCard = userCard,
            followingProfileCard = followingProfileCard,
            galleryCard = galleryCard,
            moodGalleryCard = moodGalleryCard,
            photoCard = photoCard,
            storyCard = storyCard
        )
    }

    /**
     * Card fields are written flat beside __typename, with no wrapping key. Each card that is set
     * writes its fields in turn into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CardNode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        if (value.userCard != null) {
            PhotographerDataAdapter.writePhotographerData(writer, customScalarAdapters, value.userCard!!)
        }
        if (value.followingProfileCard != null) {
            PickedPhotoAdapter2.toJson(writer, customScalarAdapters, value.followingProfileCard!!)
        }
        if (value.galleryCard != null) {
            GalleryAdapter.write(writer, customScalarAdapters, value.galleryCard!!)
        }
        if (value.moodGalleryCard != null) {
            PhotoDetailsAdapter3.writePhotoDetails(writer, customScalarAdapters, value.moodGalleryCard!!)
        }
        if (value.photoCard != null) {
            PhotoAdapter3.writePhoto(writer, customScalarAdapters, value.photoCard!!)
        }
        if (value.storyCard != null) {
            StoryAdapter2.write(writer, customScalarAdapters, value.storyCard!!)
        }
    }

    /**
     * Only __typename is listed, so the first pass skips every card field.
     */
    private val fieldNames = listOf(
        "__typename"
    )
}
