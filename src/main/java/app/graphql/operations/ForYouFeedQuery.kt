/*
 * Builds the request for the feed query. document() carries the full query text with every
 * fragment it spreads, serializeVariables writes the variables, and adapter() parses the reply
 * into ForYouFeedData through ForYouFeedQueryAdapter. showNude is always sent, while pageSize,
 * cursor and photoImageSizes are sent only when they hold an Optional.Present. photoImageSizes is
 * used only inside the GQLImageSizes fragment, where it picks the image sizes returned for photo
 * cards. Equality and hashing cover all four inputs, so requests for different pages or sizes
 * count as distinct.
 */
package app.graphql.operations

import app.graphql.adapter.ForYouFeedQueryAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Feed query. pageSize and photoImageSizes are taken as Optional.Present but stored as Optional; cursor is taken as
 * Optional directly. c() checks each one against Optional.Present to decide whether to send it.
 */
class ForYouFeedQuery(
    val showNude: Boolean,
    pageSize: Optional.Present<Int?>,
    val cursor: Optional<String?>,
    photoImageSizes: Optional.Present<List<Int>?>,
) : Query<ForYouFeedData> {
    /**
     * Widened to Optional, so c() needs a runtime is-check before treating it as Optional.Present.
     */
    val pageSize: Optional<Int?> = pageSize
    /**
     * Widened the same way as pageSize. A Present that wraps null still passes the check in
     * serializeVariables and goes to the nullable list adapter.
     */
    val photoImageSizes: Optional<List<Int>?> = photoImageSizes

    override fun id(): String = "64b90b280bbcfd38a7d035c9b05044d1e901a50e8a1ed25f9d0a7c6c6b055556"

    /**
     * Must stay identical to the operation name inside the document() string.
     */
    override fun name(): String = "ForYouFeed"

    // Operation document sent to the server.
    override fun document(): String = "query ForYouFeed(\$showNude: Boolean!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!]) { forYouFeed: forYouFeedContent(first: \$pageSize, after: \$cursor, showNude: \$showNude) { __typename ...GQLForYouFeed } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLCardPhotoCoverList on PhotoConnection { edges { node { __typename ...GQLPhotoCover } } pageInfo { __typename ...GQLPagination } }  fragment GQLUserCard on FeaturedPhotographer { photographer { __typename ...GQLCardUser city country membership { tier } photos(first: 4, privacy: PROFILE, excludeNude: true) { __typename ...GQLCardPhotoCoverList } userSetting { locationVisible } largeAvatar: avatar { images(sizes: [LARGE]) { url } } } }  fragment GQLPhotoLargeCover on Photo { id: legacyId width height notSafeForWork images(sizes: [34]) { webpUrl size } }  fragment GQLFollowingProfileCard on FollowingProfile { legacyId pickedStreamLink isCongratulatedByMe pickedStreams photographer { __typename ...GQLCardUser } pickedPhoto { __typename ...GQLPhotoLargeCover } }  fragment GQLGalleryCard on Gallery { id: legacyId isLikedByMe name notSafeForWork editorsChoiceFlag privateToken galleryPrivacy: privacy publishedAt: lastPublishedAt publicSlug photos { totalCount } creator { __typename ...GQLCardUser } coverPhotos(excludeNude: true) { __typename ...GQLPhotoCover } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLMoodGalleryCard on MoodGallery { id: legacyId canonicalPath cover { __typename ...GQLPhotoLargeCover } description isLikedByMe photosNumber title createdBy { id: legacyId isBlockedByMe } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLPhotoCard on Photo { __typename id: legacyId width height isLikedByMe name notSafeForWork isQuestWinner privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLCardUser } }  fragment GQLStoryCard on Story { id: legacyId canonicalPath headline fullStory isLikedByMe notSafeForWork createdBy { __typename ...GQLCardUser } comments { commentsAndRepliesTotalCount } featureDate photoCoversInStory: photosInStory { photoInfo { __typename ...GQLPhotoCover } } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLForYouFeedItem on ForYouFeed { id cardType cardNode { __typename ...GQLUserCard ...GQLFollowingProfileCard ...GQLGalleryCard ...GQLMoodGalleryCard ...GQLPhotoCard ...GQLStoryCard } }  fragment GQLForYouFeed on ForYouFeedItemConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLForYouFeedItem } } }"

    // Adapter that parses the response data.
    override fun adapter(): Adapter<ForYouFeedData> = Adapters.obj(ForYouFeedQueryAdapter, false)

    // Writes the operation variables; optional ones only when present.
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // showNude is Boolean! in the document, so it is written first and with no presence check.
        writer.name("showNude")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, showNude)
        // Only written when the value is an Optional.Present. Any other Optional leaves the key out entirely, which
        // is not the same as sending null.
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            // pageSize is passed still wrapped in its Optional, to an adapter built by
            // Adapters.present around the nullable Int adapter, so a Present(null) is also
            // accepted.
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        // cursor is written only when it is an Optional.Present. When it is left out, after has no value, which
        // typically means the first page.
        if (cursor is Optional.Present) {
            // cursor is typed Optional from the constructor on, so it is the only optional input a
            // caller can leave out with Optional.Absent. pageSize and photoImageSizes always
            // arrive as Present.
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        if (photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            // The element adapter is the non-null IntAdapter and the list adapter is wrapped in
            // nullable, matching [Int!]: the list itself may be null, but its elements may not.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForYouFeedQuery) return false
        val otherQuery = other
        if (showNude != otherQuery.showNude) return false
        if (pageSize != otherQuery.pageSize) return false
        // This compares the Optional wrappers, not the values inside them, so an Absent cursor and
        // a Present(null) cursor make the two queries unequal.
        if (cursor != otherQuery.cursor) return false
        if (photoImageSizes != otherQuery.photoImageSizes) return false
        return true
    }

    /**
     * Folds the fields in a fixed order: showNude, pageSize, cursor, photoImageSizes. Reordering
     * the terms changes hash values but not which queries are equal.
     */
    override fun hashCode(): Int {
        var result = showNude.hashCode()
        result = 31 * result + pageSize.hashCode()
        result = 31 * result + cursor.hashCode()
        result = 31 * result + photoImageSizes.hashCode()
        return result
    }

    override fun toString(): String =
        "ForYouFeedQuery(showNude=$showNude, pageSize=$pageSize, cursor=$cursor, photoImageSizes=$photoImageSizes)"

    /**
     * The root field is named data and is typed with the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
