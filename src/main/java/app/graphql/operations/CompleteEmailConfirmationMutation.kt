/*
 * Describes the CompleteEmailConfirmation mutation for the Apollo client. It supplies the
 * operation id, name and query text, and writes the two required string variables.
 * CompleteEmailConfirmationAdapter decodes the response into CompleteEmailConfirmationData.
 */
package app.graphql.operations

import app.graphql.adapter.CompleteEmailConfirmationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField

data class CompleteEmailConfirmationMutation(
    val legacyUserId: String,
    val code: String
) : Mutation<CompleteEmailConfirmationData> {
    /**
     * Apollo can send this fixed id in place of the full document when persisted queries are used.
     */
    override fun id(): String = "b70f2c0d372b1a9cf7a025e50b07e124744aac55d7d24590a5c14484c0df80ad"

    override fun name(): String = "CompleteEmailConfirmation"

    override fun document(): String =
        "mutation CompleteEmailConfirmation(\$legacyUserId: String!, \$code: String!) { completeEmailConfirmation(legacyUserId: \$legacyUserId, code: \$code) }"

    /**
     * Passing false to obj means the response object is read straight from the stream without
     * being buffered first.
     */
    override fun adapter(): Adapter<CompleteEmailConfirmationData> = CompleteEmailConfirmationAdapter.obj(false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // Both variables are declared non-null in the document, so each is always written, with
        // its name first and then its value.
        writer.name("legacyUserId")
        StringAdapter.toJson(writer, customScalarAdapters, legacyUserId)
        writer.name("code")
        StringAdapter.toJson(writer, customScalarAdapters, code)
    }


    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
