package app.graphql.adapter

import app.graphql.operations.RequestActivateAccountData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for a result whose only field is a required "requestActivateAccount" Boolean.
 */
object RequestActivateAccountAdapter : a_2<RequestActivateAccountData> {
    val responseNames = listOf("requestActivateAccount")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): RequestActivateAccountData {
        var requestActivateAccount: Boolean? = null
        while (true) {
            when (reader.selectName(responseNames)) {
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
        writer.name("requestActivateAccount")
        // This uses c_2.d, the same adapter as fromJson.
        c_2.i.toJson(writer, customScalarAdapters, value.requestActivateAccount)
    }
}
