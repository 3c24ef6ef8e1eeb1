/*
 * Sends a mutation that sets the offline flag in the user's settings and reads the stored flag
 * back as userSetting.offline, parsed through UpdateUserSettingMutationAdapter2 into
 * UpdateUserSettingData3.
 */
package app.graphql.operations

import app.graphql.adapter.UpdateUserSettingMutationAdapter2
import com.apollographql.apollo3.api.Optional
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UpdateOfflineSettingMutation(
    val offline: Optional<Boolean?>,
) : Mutation<UpdateUserSettingData3> {
    override fun name(): String = "UpdateOfflineSetting"

    override fun id(): String = "f1cf02b7f193419ef8aa36a4656e9084af5671a3c98a9494dce9bb9572c6c2e3"

    override fun document(): String =
        "mutation UpdateOfflineSetting(\$offline: Boolean) { updateUserSetting(input: { offline: \$offline } ) { userSetting { offline } } }"

    override fun adapter(): Adapter<UpdateUserSettingData3> = Adapters.obj(UpdateUserSettingMutationAdapter2, false)

    /**
     * Present(true) or Present(false) writes that value, and Present(null) writes JSON null.
     * Absent writes no entry, and under GraphQL rules an input field bound to an unset variable
     * with no default counts as not provided.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (offline is Optional.Present) {
            writer.name("offline")
            Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, offline)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
