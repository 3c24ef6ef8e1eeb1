/*
 * Pairs a GraphQL __typename with a LicensingPhoto2 response object, and toString prints the label
 * Operation in place of the class name.
 */
package app.graphql.operations

import app.graphql.response.LicensingPhoto2

public data class LicensingPhotoOperation(
  public val __typename: String,
  public val gQLLicensingPhoto: LicensingPhoto2,
) {
  override fun toString(): String =
      "Operation(__typename=$__typename, gQLLicensingPhoto=$gQLLicensingPhoto)"
}
