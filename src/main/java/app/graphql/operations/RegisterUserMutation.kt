package app.graphql.operations

import app.graphql.adapter.MobileUserRegisterResponseAdapter
import com.ixnoto.core.graphql.type.UserRegistryInput
import com.ixnoto.core.graphql.type.adapter.UserRegistryInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * User registry mutation
 */
data class RegisterUserMutation(
    val userRegistryInput: UserRegistryInput,
) : Mutation<MobileUserRegisterData> {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun adapter(): Adapter<MobileUserRegisterData> = Adapters.obj(MobileUserRegisterResponseAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun document(): String =
        "mutation RegisterUser(${'$'}userRegistryInput: UserRegistryInput!) { mobileUserRegister(input: ${'$'}userRegistryInput) { user { legacyId email username } } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The whole registry input goes as one object under this key; its fields are written by
        // the input adapter, not here.
        writer.name("userRegistryInput")
        // The document declares this variable non-null, so it is always written, with no check for
        // an absent value.
        Adapters.obj(UserRegistryInput_InputAdapter, false).toJson(writer, customScalarAdapters, userRegistryInput)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "d74f69cfeb55d5ec183d4bcd03e229a57daedd13ea6336b4b821f9f827dd27f5"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "RegisterUser"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
