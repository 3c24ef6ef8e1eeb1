/*
 * Feeds hand-written JSON pages through each generated Apollo query's parseJsonResponse and reads
 * the parsed data back along nested paths: a connection's edges, its pageInfo fragment, and the
 * type-conditioned parent field. All three pages splice in the same pageInfo string, so the cursor
 * and hasNextPage checks agree across tests. Each test builds its query only so that the query's
 * own response adapter parses the page.
 */
package app.graphql

import app.graphql.operations.GalleryPhotosQuery
import app.graphql.operations.GetUserBlockListQuery
import app.graphql.operations.QuestInspirationsQuery
import app.graphql.response.NodeEdge
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.parseJsonResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Parses the list pages that PhotoFeedLoader requests through each query's own response adapter,
 * and checks that the nested fields land where GraphQlResponseMapper reads them.
 */
class FeedResponseParsingTest {
    /**
     * Shared pageInfo JSON with hasNextPage true and endCursor "c2". startCursor is an explicit
     * null, so every page also checks that the parser accepts null there. Each page splices it in
     * by string template, so every cursor assertion expects "c2".
     */
    private val pageInfo = "\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":true,\"endCursor\":\"c2\",\"startCursor\":null}"

    @Test
    fun blockListEdgesAreUsers() {
        // Optional.Present(null) carries an explicit null for the second variable, unlike
        // Optional.Absent, which leaves it out.
        val query = GetUserBlockListQuery(Optional.Present(20), Optional.Present(null))
        val response = query.parseJsonResponse("{\"data\":{\"getUserBlockList\":{\"__typename\":\"UserConnection\",$pageInfo," +
            "\"edges\":[{\"node\":{\"__typename\":\"User\",\"id\":\"7\",\"displayName\":\"Jo\",\"username\":\"jo\",\"active\":1}}]}}}")

        val list = response.data!!.getUserBlockList!!.gQLUserBlockList
        // The edge is cast to NodeEdge, so a different parsed edge type fails with a
        // ClassCastException. single() also throws unless exactly one edge came back.
        assertEquals("jo", (list.edges!!.single() as NodeEdge).node!!.user.username)
        assertEquals("c2", list.pageInfo!!.gQLPagination.endCursor)
    }

    @Test
    fun questInspirationsReadTheQuestsPhotoList() {
        val query = QuestInspirationsQuery("5", Optional.Absent, Optional.Present(20), Optional.Absent, Optional.Present(false), Optional.Absent)
        val response = query.parseJsonResponse("{\"data\":{\"quest\":{\"__typename\":\"Quest\",\"inspirationPhotos\":" +
            "{\"__typename\":\"PhotoConnection\",\"totalCount\":3,$pageInfo,\"edges\":[]}}}}")

        // The quest is read through onQuest, which Apollo fills only when the JSON's __typename
        // matches the condition's type, here "Quest".
        val photos = response.data!!.quest!!.onQuest!!.inspirationPhotos!!.node
        assertEquals(3, photos.totalCount)
        // hasNextPage comes from the shared pageInfo string, where it is true.
        assertEquals(true, photos.pageInfo!!.pagination.hasNextPage)
    }

    @Test
    fun galleryPhotosReadTheGallerysPhotoList() {
        val query = GalleryPhotosQuery("9", false, Optional.Present(20), Optional.Absent, Optional.Absent)
        val response = query.parseJsonResponse("{\"data\":{\"gallery\":{\"__typename\":\"Gallery\",\"photos\":" +
            "{\"__typename\":\"PhotoConnection\",$pageInfo,\"edges\":[]}}}}")

        val photos = response.data!!.gallery!!.onGallery!!.photos!!.gQLGalleryPhotoList
        // An empty edges array parses to an empty list, not to null, so isEmpty() can be called
        // after the !!.
        assertTrue(photos.edges!!.isEmpty())
        assertEquals("c2", photos.pageInfo!!.pagination.endCursor)
    }
}
