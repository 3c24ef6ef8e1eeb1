/*
 * Describes the query that fetches related story headlines for a list of photo ids, sending the
 * ids as its only variable and parsing the reply with GetRelateStoryByPhotoIdAdapter into
 * RelatedStoriesData.
 */
package app.graphql.operations

import app.graphql.adapter.GetRelateStoryByPhotoIdAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class GetRelateStoryByPhotoIdQuery(
    val photoIds: ArrayList<String>
) : Query<RelatedStoriesData> {
    override fun id(): String = "ab4e8311c4fc525d2693a4b55ab0d5acc37957d1b50197fbb0034014be728596"

    override fun name(): String = "GetRelateStoryByPhotoId"

    override fun document(): String = """
        query GetRelateStoryByPhotoId(${'$'}photoIds: [ID!]!) { getRelateStoryByPhotoId(photoIds: ${'$'}photoIds) { headline } }
    """.trimIndent()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // photoIds is written on every call because the document declares it as [ID!]!; an empty
        // list goes out as [] and each id is serialised as a plain string.
        writer.name("photoIds")
        Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, photoIds)
    }

    override fun adapter(): Adapter<RelatedStoriesData> = Adapters.obj(GetRelateStoryByPhotoIdAdapter, false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
