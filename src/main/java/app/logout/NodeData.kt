package app.logout

/** The status that RootActivity's observer reads is [VerificationStatus]. */
typealias NodeData = VerificationStatus
