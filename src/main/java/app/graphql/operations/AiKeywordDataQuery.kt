package app.graphql.operations

import app.graphql.adapter.AiKeywordDataAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Represents AiKeywordDataQuery object
 * @param photoIds Ids of the photos to get AI keyword data for
 */
data class AiKeywordDataQuery(
    val photoIds: List<String>,
) : Query<AiKeywordData> {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun adapter(): Adapter<AiKeywordData> = Adapters.obj(AiKeywordDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun document(): String =
        "query AiKeywordData(${'$'}photoIds: [ID!]!) { getAiKeywordData(photoIds: ${'$'}photoIds) { __typename ...GQLAiKeyWordsData } }  fragment GQLKeyWordsAiData on KeywordAiData { result status }  fragment GQLAiKeyWordsData on AiKeywordData { photoId keywords { __typename ...GQLKeyWordsAiData } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The document declares [ID!]!, so the list is always written; an empty list is still sent
        // as an empty array.
        writer.name("photoIds")
        // Each id is written as a string, and the outer adapter turns the list into a JSON array.
        Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, photoIds)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "8cdf95e9d6b8566f77f556e6df9fc2409683f799637eb858a3c6692c8824efde"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "AiKeywordData"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
