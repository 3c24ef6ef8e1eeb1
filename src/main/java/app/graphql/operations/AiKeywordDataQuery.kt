package app.graphql.operations

import app.graphql.adapter.AiKeywordDataAdapter

/**
 * Represents AiKeywordDataQuery object
 * @param photoIds Ids of the photos to get AI keyword data for
 */
data class AiKeywordDataQuery(
    val photoIds: List<String>,
) : app.graphql.H_2 {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun a(): P.e_2<*> = u1.c_2.c(AiKeywordDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun b(): String =
        "query AiKeywordData(${'$'}photoIds: [ID!]!) { getAiKeywordData(photoIds: ${'$'}photoIds) { __typename ...GQLAiKeyWordsData } }  fragment GQLKeyWordsAiData on KeywordAiData { result status }  fragment GQLAiKeyWordsData on AiKeywordData { photoId keywords { __typename ...GQLKeyWordsAiData } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // The document declares [ID!]!, so the list is always written; an empty list is still sent
        // as an empty array.
        writer.a0("photoIds")
        // Each id is written as a string, and the outer adapter turns the list into a JSON array.
        u1.c_2.a(u1.c_2.a).e(writer, customScalarAdapters, photoIds)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "8cdf95e9d6b8566f77f556e6df9fc2409683f799637eb858a3c6692c8824efde"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "AiKeywordData"
}
