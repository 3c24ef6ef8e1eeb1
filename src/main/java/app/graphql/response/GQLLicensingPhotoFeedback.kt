package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode

/**
 * Any of the three may be null, including the code.
 */
data class GQLLicensingPhotoFeedback(
  val code: LicensingPhotoFeedbackCode?,
  val title: String?,
  val message: String?
) : Fragment.Data

/** The name that LicensingFeedbackAdapter reads the fragment under. */
typealias LicensingPhotoFeedback = GQLLicensingPhotoFeedback
