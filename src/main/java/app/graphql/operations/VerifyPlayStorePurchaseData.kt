/*
 * Query response data holding an optional Play Store purchase verification result, printed by
 * toString as Data(verifyPlayStorePurchase=...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query
import app.graphql.operations.PlayStorePurchaseVerification as VerifyPlayStorePurchase

data class VerifyPlayStorePurchaseData(
    val verifyPlayStorePurchase: VerifyPlayStorePurchase?,
) : Query.Data {
    override fun toString(): String = "Data(verifyPlayStorePurchase=$verifyPlayStorePurchase)"
}
