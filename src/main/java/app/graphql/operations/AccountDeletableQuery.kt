/*
 * Apollo query that asks whether the current user's account can be deleted, given a legacy user
 * id. Apollo builds the request from name, document and serializeVariables, then parses the reply
 * through adapter() into CurrentUserAccountDeletableData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.CurrentUserAccountDeletableQueryAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class AccountDeletableQuery(
    val legacyUserId: String
) : Query<CurrentUserAccountDeletableData> {
    override fun name(): String = "AccountDeletable"
    
    override fun document(): String =
        "query AccountDeletable(\$legacyUserId: String!) { getCurrentUserAccountDeletable(legacyUserId: \$legacyUserId) { deletable } }"
    
    override fun id(): String = "8949ee4d3a80eed382b75b1e41426a30f034a8ad7cc4c4494cfa849990c72adc"
    
    /**
     * The single variable is non-null, so it is always written with no Present check, unlike the
     * queries here that take Optional variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("legacyUserId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyUserId)
    }
    
    override fun adapter(): ResponseAdapter<CurrentUserAccountDeletableData> = Adapters.obj(
        CurrentUserAccountDeletableQueryAdapter,
        false
    )

    /**
     * The root field is named "data" and typed with the schema's Query type, which gives response
     * parsing its top-level field.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
