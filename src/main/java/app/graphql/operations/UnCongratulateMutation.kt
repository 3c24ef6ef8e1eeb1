/*
 * Builds the mutation that undoes a congratulation on the card given by cardId. serializeVariables
 * writes the single required ID variable, and UnCongratulateAdapter parses the response into
 * UnCongratulateData. Equality, hashing and printing all rest on cardId alone, so two instances
 * with the same card id are interchangeable.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import app.graphql.adapter.UnCongratulateAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class UnCongratulateMutation(
    val cardId: String,
) : Mutation<UnCongratulateData> {
    override fun id(): String = "6c2a990c6148587c2f53d8e370fd6981d1a9235fb3f717c922c8755d51a24b2d"

    override fun name(): String = "unCongratulate"

    /**
     * The unCongratulate field has no sub-selection, so the response carries a single scalar value
     * under that name.
     */
    override fun document(): String =
        "mutation unCongratulate(\$cardId: ID!) { unCongratulate(input: { cardId: \$cardId } ) }"

    override fun adapter(): ResponseAdapter<UnCongratulateData> = Adapters.obj(UnCongratulateAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // cardId is ID! in the document, so it is always written, as a JSON string.
        writer.name("cardId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, cardId)
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is UnCongratulateMutation -> false
            else ->
                cardId == other.cardId
        }

    /**
     * Kept in line with equals, which compares only cardId.
     */
    override fun hashCode(): Int = cardId.hashCode()

    override fun toString(): String = "UnCongratulateMutation(cardId=$cardId)"

    /**
     * Builds the top-level field named data on the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
