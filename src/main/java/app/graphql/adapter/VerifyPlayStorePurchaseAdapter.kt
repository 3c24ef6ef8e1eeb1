/*
 * Converts VerifyPlayStorePurchaseData, the object around the verifyPlayStorePurchase field, to
 * and from JSON, and passes the nested verification object to PurchaseVerificationAdapter. That
 * nested adapter requires isVerified, so a verification object without the flag fails there. An
 * absent verifyPlayStorePurchase field gives VerifyPlayStorePurchaseData(null).
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PlayStorePurchaseVerification
import app.graphql.operations.VerifyPlayStorePurchaseData

object VerifyPlayStorePurchaseAdapter : Adapter<VerifyPlayStorePurchaseData> {
    /**
     * Branch 0 in fromJson relies on this single entry being at position 0.
     */
    val RESPONSE_NAMES =
        listOf(
            "verifyPlayStorePurchase",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyPlayStorePurchaseData {
        // Null until branch 0 reads it, and the loop ends on any other selectName result.
        var verifyPlayStorePurchase: PlayStorePurchaseVerification? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    verifyPlayStorePurchase =
                        Adapters.nullable(
                            Adapters.obj(
                                PurchaseVerificationAdapter,
                                false,
                            ),
                        ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        return VerifyPlayStorePurchaseData(verifyPlayStorePurchase)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VerifyPlayStorePurchaseData,
    ) {
        // Always writes the name, even for a null verification.
        writer.name("verifyPlayStorePurchase")
        Adapters.nullable(
            Adapters.obj(
                PurchaseVerificationAdapter,
                false,
            ),
        ).toJson(writer, customScalarAdapters, value.verifyPlayStorePurchase)
    }
}
