/*
 * Converts between a JSON object holding a single clientMutationId string, which may be null, and
 * a BulkDeleteLicensingPhotos value. fromJson scans the current object's keys and toJson writes
 * the one key back. Neither method opens or closes the surrounding JSON object, so the reader or
 * writer must already be inside it.
 */
package app.graphql.adapter

import app.graphql.operations.BulkDeleteLicensingPhotos
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdAdapter6 : Adapter<BulkDeleteLicensingPhotos> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BulkDeleteLicensingPhotos {
        var clientMutationId: String? = null

        // The loop runs while selectName returns 0. A repeated clientMutationId key overwrites the
        // earlier value, and any other result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Adapters.NullableStringAdapter is used for a field that may be null, unlike the Adapters.StringAdapter strings asserted
                // elsewhere.
                0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the key never appeared, clientMutationId stays null and the result is built with null
        // instead of failing.
        return BulkDeleteLicensingPhotos(clientMutationId = clientMutationId)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BulkDeleteLicensingPhotos
    ) {
        writer.name("clientMutationId")
        // A null clientMutationId goes through Adapters.NullableStringAdapter unchanged.
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
