/*
 * Defines the Apollo query that fetches one story by its slug, with an optional list of photo
 * image sizes. Apollo sends the request using document, id and name. It writes the variables
 * through serializeVariables and parses the response into StoryData2 through adapter. The document
 * string holds the query plus every fragment it reaches, including nested ones, so the request is
 * complete on its own.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.adapter.StoryAdapter2
import com.apollographql.apollo3.api.CompiledField

// query GetStoryDetailBySlug($slug: String!, $photoImageSizes: [Int!]) {
//  story: getStoryDetailBySlug(slug: $slug) {
//    __typename
//    ...GQLStory
//  }
//}
data class GetStoryDetailBySlugQuery(
    val slug: String,
    val photoImageSizes: Optional<List<Int>?>,
) : Query<StoryData2> {

    /**
     * The false flag is passed straight to Adapters.obj; the story itself may come back null.
     */
    override fun adapter(): ResponseAdapter<StoryData2> {
        return Adapters.obj(StoryAdapter2, false)
    }

    /**
     * GQLStory expands into GQLStoryCard and GQLStoryDetailsExtended, which pull in the card user,
     * photo cover, photo card, content stream and image size fragments. $photoImageSizes is read
     * only inside GQLImageSizes; every other images call uses a fixed size literal. The dollar
     * signs are escaped so Kotlin does not read them as string templates.
     */
    override fun document(): String = "query GetStoryDetailBySlug(\$slug: String!, \$photoImageSizes: [Int!]) { story: getStoryDetailBySlug(slug: \$slug) { __typename ...GQLStory } }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLStoryCard on Story { id: legacyId canonicalPath headline fullStory isLikedByMe notSafeForWork createdBy { __typename ...GQLCardUser } comments { commentsAndRepliesTotalCount } featureDate photoCoversInStory: photosInStory { photoInfo { __typename ...GQLPhotoCover } } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLPhotoCard on Photo { __typename id: legacyId width height isLikedByMe name notSafeForWork isQuestWinner privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLCardUser } }  fragment GQLStoryDetailsExtended on Story { createdAt viewCount storyPulse { highest } likedByUsers { totalCount } photosInStory { photoInfo { __typename ...GQLPhotoCard } } }  fragment GQLStory on Story { __typename ...GQLStoryCard ...GQLStoryDetailsExtended }"

    /**
     * Constant operation identifier; it is a literal and does not change when document is edited.
     */
    override fun id(): String = "37cbc671bab594b314d1c526e848fe9a31bfce2a0645028cd3d78fcd86f240a6"

    override fun name(): String = "GetStoryDetailBySlug"

    /**
     * slug is required and always written first.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("slug")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, this.slug)
        // photoImageSizes is written only when Present, so Optional.Absent leaves the key out
        // entirely, while Present(null) still passes this check and reaches the nullable list
        // adapter.
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.intAdapter))).toJson(writer, customScalarAdapters, this.photoImageSizes)
        }
    }

    /**
     * Root field named data, typed as the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
