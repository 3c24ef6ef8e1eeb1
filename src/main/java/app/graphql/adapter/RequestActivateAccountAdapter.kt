/*
 * Reads and writes RequestActivateAccountData, the result of requestActivateAccount, whose single
 * field is a required Boolean. fromJson reads the field with BooleanAdapter and then requires that
 * it was found, so the returned data never holds a null flag.
 */
package app.graphql.adapter

import app.graphql.operations.RequestActivateAccountData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RequestActivateAccountAdapter : Adapter<RequestActivateAccountData> {
    val responseNames = listOf("requestActivateAccount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestActivateAccountData {
        var requestActivateAccount: Boolean? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> requestActivateAccount = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing requestActivateAccount key leaves the variable null, and this call then throws
        // IllegalStateException instead of building the data.
        checkNotNull(
            requestActivateAccount,
        )
        return RequestActivateAccountData(
            requestActivateAccount = requestActivateAccount,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RequestActivateAccountData,
    ) {
        // This key name must match responseNames so that fromJson can read back what is written
        // here.
        writer.name("requestActivateAccount")
        // This uses Adapters.BooleanAdapter, the same adapter as fromJson.
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requestActivateAccount)
    }
}
