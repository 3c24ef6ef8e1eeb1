/*
 * Reads and writes membership info as JSON for the Apollo runtime. fromJson walks the current
 * object's names, stores each known value in a nullable local, and then builds MembershipInfo3,
 * which needs all four fields. toJson writes the same four fields in a fixed order. The tier goes
 * through the MembershipTier response adapter, and the other fields go through the shared Int and
 * String adapters.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter

public object MembershipAdapter : Adapter<MembershipInfo3> {
  /**
   * selectName returns an index into this list, so the when branches 0 to 3 depend on this exact
   * order.
   */
  private val FIELD_NAMES = listOf("tier", "uploadLimit", "exclusivePayoutPercentage",
      "nonExclusivePayoutPercentage")

  /**
   * No beginObject is called, so the reader must already be positioned inside the membership
   * object.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MembershipInfo3 {
    var tmp0_tier: MembershipTier? = null
    var tmp1_uploadLimit: Int? = null
    var tmp2_exclusivePayoutPercentage: String? = null
    var tmp3_nonExclusivePayoutPercentage: String? = null
    // The loop ends once selectName yields no index among these four names. Fields can arrive in
    // any order, and a repeated field keeps its last value.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> tmp0_tier = MembershipTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
        1 -> tmp1_uploadLimit = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> tmp2_exclusivePayoutPercentage = Adapters.StringAdapter.fromJson(
            reader, customScalarAdapters)
        3 -> tmp3_nonExclusivePayoutPercentage = Adapters.StringAdapter.fromJson(
                reader, customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws NullPointerException if its field never appeared, so a partial object is
    // never returned.
    return MembershipInfo3(
      tier = tmp0_tier!!,
      uploadLimit = tmp1_uploadLimit!!,
      exclusivePayoutPercentage = tmp2_exclusivePayoutPercentage!!,
      nonExclusivePayoutPercentage = tmp3_nonExclusivePayoutPercentage!!
    )
  }

  /**
   * No beginObject or endObject is written here, so the caller must open and close the enclosing
   * object.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MembershipInfo3
  ) {
    writer.name("tier")
    MembershipTier_ResponseAdapter.toJson(writer, customScalarAdapters, value.tier)
    writer.name("uploadLimit")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.uploadLimit)
    writer.name("exclusivePayoutPercentage")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.exclusivePayoutPercentage)
    writer.name("nonExclusivePayoutPercentage")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters,
        value.nonExclusivePayoutPercentage)
  }
}
