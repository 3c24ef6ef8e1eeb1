/*
 * Asks the server to verify a Play Store subscription purchase, given the app package name, the
 * subscription id and the purchase token, and reads back isVerified and an errorCode. All three
 * variables are required strings, so serializeVariables writes each one unconditionally, and
 * VerifyPlayStorePurchaseAdapter decodes the reply into VerifyPlayStorePurchaseData. Equality and
 * hashing cover the three strings.
 */
package app.graphql.operations

import app.graphql.adapter.VerifyPlayStorePurchaseAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class VerifyPurchaseQuery(
  val packageName: String,
  val subscriptionId: String,
  val playstoreToken: String,
) : Query<VerifyPlayStorePurchaseData> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<VerifyPlayStorePurchaseData> = Adapters.obj(VerifyPlayStorePurchaseAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("packageName")
    // Each written name matches one of the three String! variables declared in OPERATION_DOCUMENT.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, packageName)

    writer.name("subscriptionId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, subscriptionId)

    writer.name("playstoreToken")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, playstoreToken)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerifyPurchaseQuery) return false

    if (packageName != other.packageName) return false
    if (subscriptionId != other.subscriptionId) return false
    if (playstoreToken != other.playstoreToken) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the three hashes as (p*31 + s)*31 + t, so the same values in another order give a
    // different hash; for example, hashes 1, 2, 3 give 1026, but 3, 2, 1 give 2946.
    var result = packageName.hashCode()
    result = 31 * result + subscriptionId.hashCode()
    result = 31 * result + playstoreToken.hashCode()
    return result
  }

  override fun toString(): String = "VerifyPurchaseQuery(packageName=$packageName, subscriptionId=$subscriptionId, playstoreToken=$playstoreToken)"

  companion object {
    const val OPERATION_ID = "1623befd9bd2a258a9633867a62805e6798a456fbc8f4239b770f42726f85d92"

    val OPERATION_NAME: String = "VerifyPurchase"

    val OPERATION_DOCUMENT: String = "query VerifyPurchase(\$packageName: String!, \$subscriptionId: String!, \$playstoreToken: String!) { verifyPlayStorePurchase(packageName: \$packageName, subscriptionId: \$subscriptionId, playstoreToken: \$playstoreToken) { isVerified errorCode } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
