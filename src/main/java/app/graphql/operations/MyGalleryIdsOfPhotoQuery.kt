/*
 * Builds a query that sends a list of photo ids to myGalleryIdsOfPhoto and asks for
 * gallerylegacyIds and photoLegacyId. MyGalleryIdsOfPhotoQueryAdapter parses the reply into
 * MyGalleryIdsOfPhotoData. Equality and hash depend only on the id list.
 */
package app.graphql.operations

import app.graphql.adapter.MyGalleryIdsOfPhotoQueryAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class MyGalleryIdsOfPhotoQuery(
    photoIds: ArrayList<String>,
) : Query<MyGalleryIdsOfPhotoData> {
    /**
     * Keeps a reference to the caller's ArrayList behind a read-only List type, with no copy.
     * Later changes the caller makes to that list show up in the variables, equals and hashCode.
     */
    val photoIds: List<String> = photoIds

    override fun id(): String = "420b6eddacbe887bf47b2836b83ca13fd7ee373a0a970ef2f86405c79121d07e"

    override fun name(): String = "MyGalleryIdsOfPhoto"

    // Operation document sent to the server.
    override fun document(): String =
        "query MyGalleryIdsOfPhoto(\$photoIds: [ID!]!) { myGalleryIdsOfPhoto(photoLegacyIds: \$photoIds) { gallerylegacyIds photoLegacyId } }"

    // Adapter that parses the response data.
    override fun adapter(): Adapter<MyGalleryIdsOfPhotoData> = Adapters.obj(MyGalleryIdsOfPhotoQueryAdapter, false)

    // Writes the operation variables.
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The variable is [ID!]! in the document, so it is always written. Each id is written with
        // StringAdapter as a non-null element.
        writer.name("photoIds")
        Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, photoIds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyGalleryIdsOfPhotoQuery) return false
        val otherQuery = other
        // List equality is ordered and element by element, so the same ids in another order make a
        // different query.
        if (photoIds != otherQuery.photoIds) return false
        return true
    }

    override fun hashCode(): Int = photoIds.hashCode()

    override fun toString(): String = "MyGalleryIdsOfPhotoQuery(photoIds=$photoIds)"

    /**
     * The root field is named data and is typed with the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
