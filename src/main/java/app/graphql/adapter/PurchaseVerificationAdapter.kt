/*
 * Converts a purchase verification result, made of a required isVerified flag and an optional
 * errorCode, to and from PlayStorePurchaseVerification. VerifyPlayStorePurchaseAdapter uses it for
 * the nested verifyPlayStorePurchase object. Names may arrive in either order, and reading ends
 * when selectName returns anything other than 0 or 1.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.BooleanAdapter
import app.graphql.Adapters.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PlayStorePurchaseVerification

object PurchaseVerificationAdapter : Adapter<PlayStorePurchaseVerification> {
    /**
     * Branch 0 is isVerified and branch 1 is errorCode, following this order.
     */
    val RESPONSE_NAMES =
        listOf(
            "isVerified",
            "errorCode",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayStorePurchaseVerification {
        // Must be present: the !! in the return throws a NullPointerException when the flag never
        // arrives, while a missing errorCode just stays null.
        var isVerified: Boolean? = null
        var errorCode: String? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isVerified = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        return PlayStorePurchaseVerification(isVerified!!, errorCode)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlayStorePurchaseVerification,
    ) {
        // Both names are always written. errorCode goes through the nullable adapter because it
        // may be null, and isVerified goes through the non-null one.
        writer.name("isVerified")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isVerified)
        writer.name("errorCode")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)
    }
}
