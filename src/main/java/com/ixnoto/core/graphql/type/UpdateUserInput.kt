package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only legacyId is required; every other field defaults to Absent, so it is left out of the update
 * rather than sent as null.
 */
data class UpdateUserInput(
    val clientMutationId: Optional<*> = Absent,
    val legacyId: String,
    val userProfile: Optional<*> = Absent,
    val socialMedia: Optional<*> = Absent,
    val socialMediaItems: Optional<*> = Absent,
    val equipment: Optional<*> = Absent,
    val userSetting: Optional<*> = Absent,
    val contact: Optional<*> = Absent,
    val profileTabs: Optional<*> = Absent,
    val username: Optional<*> = Absent,
    val firstName: Optional<*> = Absent,
    val lastName: Optional<*> = Absent,
    val gdpr: Optional<*> = Absent,
    val hireLocations: Optional<*> = Absent
)
