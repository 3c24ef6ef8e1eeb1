/*
 * Builds the UpdateNSFWSetting mutation, which sends androidGear into updateUserSetting and reads
 * back only the updated setting's id through UpdateUserSettingMutationAdapter. Its one variable is
 * optional. Because the request is a Mutation, its root field uses the schema's Mutation type.
 */
package app.graphql.operations

import app.graphql.adapter.UpdateUserSettingMutationAdapter
import com.apollographql.apollo3.api.Optional
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UpdateNSFWSettingMutation(
    val androidGear: Optional<Int?>
) : Mutation<UpdateUserSettingData> {
    override fun name(): String = "UpdateNSFWSetting"

    override fun id(): String = "372564197fb9851419d55003dc49e865132bb73df53db30579c0750cfd797b61"

    override fun document(): String =
            "mutation UpdateNSFWSetting(\$androidGear: Int) " +
            "{ updateUserSetting(input: { androidGear: \$androidGear } ) " +
            "{ userSetting { id } } }"

    override fun adapter() = Adapters.obj(UpdateUserSettingMutationAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // If androidGear is absent, nothing is written, so the mutation input gets no value for
        // it; a present null sends androidGear as JSON null.
        if (this.androidGear is Optional.Present) {
            writer.name("androidGear")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, this.androidGear)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
