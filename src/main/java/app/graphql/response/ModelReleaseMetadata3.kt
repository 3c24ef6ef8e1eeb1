/*
 * Holds a model release's required legacyId and feedback list plus an optional invitation link and
 * names, as fragment data with a labelled toString.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class ModelReleaseMetadata3 (
  val legacyId: String,
  val invitationLink: String?,
  val firstName: String?,
  val lastName: String?,
  val feedbacks: List<String>
) : Fragment.Data {
  override fun toString(): String =
    "GQLModelReleaseMetadata(legacyId=${legacyId}, invitationLink=${invitationLink}, firstName=${firstName}, lastName=${lastName}, feedbacks=${feedbacks})"
}
