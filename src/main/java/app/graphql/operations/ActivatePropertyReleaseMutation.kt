package app.graphql.operations

import app.graphql.adapter.ActivatePropertyReleaseAdapter
import app.graphql.c_2
import app.graphql.n_2
import app.graphql.z_2
import y1.e_2

/**
 * Mutation that takes one required ID variable, legacyId, and selects the activated property
 * release through the fragments named in its document.
 */
public data class ActivatePropertyReleaseMutation(
  public val legacyId: String,
) : z_2 {
  override fun id(): String = "d56bc6923f0a0c7e2d66e097611b1b0e2cc4816cb12026ca660ba4d70b92b99e"

  override fun name(): String = "ActivatePropertyReleaseMutation"

  /**
   * The document must keep declaring $legacyId as ID!, because the variable writer always emits a
   * legacyId value.
   */
  override fun b(): String =
      "mutation ActivatePropertyReleaseMutation(\$legacyId: ID!) { activatePropertyRelease(input: { legacyId: \$legacyId } ) { __typename ...GQLActivatePropertyReleasePayload } }  fragment GQLActivatePhotoRelease on LicensingRelease { downloadLink filename id legacyId type status }  fragment GQLActivatePropertyReleasePayload on ActivatePropertyReleasePayload { propertyRelease { __typename ...GQLActivatePhotoRelease } }"

  /**
   * Writes the single required variable, with no check for whether it was set.
   */
  override fun c(writer: e_2, customScalarAdapters: n_2): Unit {
    writer.a0("legacyId")
    c_2.a.toJson(writer, customScalarAdapters, legacyId)
  }

  override fun a() = c_2.c(ActivatePropertyReleaseAdapter, false)
}
