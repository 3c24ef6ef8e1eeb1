package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Every field defaults to Absent, so a caller sets only what it sends; Absent differs from an
 * explicit null value.
 */
data class UserRegistryInput(
    val clientMutationId: Optional<*> = Absent,
    val email: Optional<*> = Absent,
    val password: Optional<*> = Absent,
    val analyticsCode: Optional<*> = Absent,
    val captchaResponse: Optional<*> = Absent,
    val emailNotificationsEnabled: Optional<*> = Absent,
    val consumerKey: Optional<*> = Absent,
    val authMode: Optional<*> = Absent,
    val authToken: Optional<*> = Absent,
)
