package app.graphql.operations

import app.graphql.adapter.MyGalleryIdsOfPhotoQueryAdapter
import app.graphql.H_2
import app.graphql.c_2
import app.graphql.n_2

/**
 * Query over several photo IDs. The ArrayList argument is exposed as a read-only List, but the
 * object may still be the caller's list, so later changes to it could show through.
 */
class MyGalleryIdsOfPhotoQuery(
    photoIds: ArrayList<String>,
) : H_2 {
    /**
     * The declared type is read-only, but this holds the same reference that was passed in.
     */
    val photoIds: List<String> = photoIds

    override fun id(): String = "420b6eddacbe887bf47b2836b83ca13fd7ee373a0a970ef2f86405c79121d07e"

    override fun name(): String = "MyGalleryIdsOfPhoto"

    // Operation document sent to the server.
    override fun b(): String =
        "query MyGalleryIdsOfPhoto(\$photoIds: [ID!]!) { myGalleryIdsOfPhoto(photoLegacyIds: \$photoIds) { gallerylegacyIds photoLegacyId } }"

    // Adapter that parses the response data.
    override fun a(): P.e_2 = c_2.c(MyGalleryIdsOfPhotoQueryAdapter.Instance, false)

    // Writes the operation variables.
    override fun c(
        writer: y1.e_2,
        customScalarAdapters: n_2,
    ) {
        writer.a0("photoIds")
        // The list is required ([ID!]!) and always written. An empty list is sent as an empty
        // array.
        c_2.a(c_2.a).e(writer, customScalarAdapters, photoIds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyGalleryIdsOfPhotoQuery) return false
        val otherQuery = other
        // List equality depends on order, so the same IDs in a different order give unequal
        // queries.
        if (photoIds != otherQuery.photoIds) return false
        return true
    }

    override fun hashCode(): Int = photoIds.hashCode()

    override fun toString(): String = "MyGalleryIdsOfPhotoQuery(photoIds=$photoIds)"
}
