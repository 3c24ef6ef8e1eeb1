package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters.forObject
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.DeactivateUserAccount
import app.graphql.operations.DeactivateUserAccountData

/**
 * Holds the required "deactivateUserAccount" mutation result, read by
 * ClientMutationIdAdapter2.Instance.
 */
object DeactivateUserAccountAdapter : Adapter<DeactivateUserAccountData> {

    val RESPONSE_NAMES = listOf("deactivateUserAccount")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DeactivateUserAccountData {
        var deactivateUserAccount: DeactivateUserAccount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // Not wrapped in nullable, so a JSON null here is passed to the object adapter
                    // as is.
                    deactivateUserAccount =
                        forObject(ClientMutationIdAdapter2.Instance, false).fromJson(
                            reader,
                            customScalarAdapters
                        )
                }
                else -> break
            }
        }
        // Throws if the field is absent.
        return DeactivateUserAccountData(deactivateUserAccount!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DeactivateUserAccountData,
    ) {
        writer.name("deactivateUserAccount")
        // Writes through the same adapter and forObject setting used for reading.
        forObject(
            ClientMutationIdAdapter2.Instance, false
        ).toJson(writer, customScalarAdapters, value.deactivateUserAccount)
    }
}
