package app.graphql.adapter

import app.graphql.operations.RequestActivateAccountData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for a result whose only field is a required "requestActivateAccount" Boolean.
 */
object RequestActivateAccountAdapter : a_2<RequestActivateAccountData> {
    val responseNames = listOf("requestActivateAccount")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): RequestActivateAccountData {
        var requestActivateAccount: Boolean? = null
        while (true) {
            when (reader.O(responseNames)) {
                0 -> requestActivateAccount = c_2.d.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The Boolean is required, so an absent or null value throws instead of producing a
        // result.
        checkNotNull(
            requestActivateAccount,
        )
        return RequestActivateAccountData(
            requestActivateAccount = requestActivateAccount,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: RequestActivateAccountData,
    ) {
        writer.a0("requestActivateAccount")
        // This uses c_2.d, the same adapter as fromJson.
        c_2.d.toJson(writer, customScalarAdapters, value.requestActivateAccount)
    }
}
