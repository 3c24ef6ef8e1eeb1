/*
 * Turns the mutation's data object into DeactivateUserAccountData and back. Reading and writing
 * each pass the nested value through forObject(ClientMutationIdAdapter2, false), so the two
 * directions stay symmetric.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.DeactivateUserAccount
import app.graphql.operations.DeactivateUserAccountData

/**
 * Holds the required "deactivateUserAccount" mutation result, read by
 * ClientMutationIdAdapter2.
 */
object DeactivateUserAccountAdapter : Adapter<DeactivateUserAccountData> {

    /**
     * Only this key is matched; branch 0 in fromJson refers to its position in this list.
     */
    val RESPONSE_NAMES = listOf("deactivateUserAccount")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DeactivateUserAccountData {
        var deactivateUserAccount: DeactivateUserAccount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    deactivateUserAccount =
                        forObject(ClientMutationIdAdapter2, false).fromJson(
                            reader,
                            customScalarAdapters
                        )
                }
                else -> break
            }
        }
        // If the key is absent the local is still null and the !! throws, so a response lacking
        // the result fails to parse instead of yielding an empty value.
        return DeactivateUserAccountData(deactivateUserAccount!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DeactivateUserAccountData,
    ) {
        writer.name("deactivateUserAccount")
        forObject(
            ClientMutationIdAdapter2, false
        ).toJson(writer, customScalarAdapters, value.deactivateUserAccount)
    }
}
