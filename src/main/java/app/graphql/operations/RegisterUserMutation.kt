package app.graphql.operations

import app.graphql.adapter.MobileUserRegisterResponseAdapter
import com.ixnoto.core.graphql.type.UserRegistryInput
import com.ixnoto.core.graphql.type.adapter.UserRegistryInput_InputAdapter

/**
 * User registry mutation
 */
data class RegisterUserMutation(
    val userRegistryInput: UserRegistryInput,
) : u1.z_2 {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun a(): P.e_2<*> = u1.c_2.c(MobileUserRegisterResponseAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun b(): String =
        "mutation RegisterUser(${'$'}userRegistryInput: UserRegistryInput!) { mobileUserRegister(input: ${'$'}userRegistryInput) { user { legacyId email username } } }"

    /**
     *  Serializes the variables of this operation
     */
    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // The whole registry input goes as one object under this key; its fields are written by
        // the input adapter, not here.
        writer.a0("userRegistryInput")
        // The document declares this variable non-null, so it is always written, with no check for
        // an absent value.
        u1.c_2.c(UserRegistryInput_InputAdapter, false).toJson(writer, customScalarAdapters, userRegistryInput)
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "d74f69cfeb55d5ec183d4bcd03e229a57daedd13ea6336b4b821f9f827dd27f5"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "RegisterUser"
}
