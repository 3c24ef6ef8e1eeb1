package app.graphql.operations

/**
 * Null when the server returns no verification result.
 */
data class VerifyPlayStorePurchaseData(
    val verifyPlayStorePurchase: VerifyPlayStorePurchase?,
) : app.graphql.C_2 {
    override fun toString(): String = "Data(verifyPlayStorePurchase=$verifyPlayStorePurchase)"
}
