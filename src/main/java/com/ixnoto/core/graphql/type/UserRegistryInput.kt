/*
 * Carries registration input; every field defaults to Absent, so unset fields are left out of the
 * sent input.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UserRegistryInput(
    val clientMutationId: Optional<String> = Absent,
    val email: Optional<String> = Absent,
    val password: Optional<String> = Absent,
    val analyticsCode: Optional<String> = Absent,
    val captchaResponse: Optional<String> = Absent,
    val emailNotificationsEnabled: Optional<Boolean> = Absent,
    val consumerKey: Optional<String> = Absent,
    val authMode: Optional<AuthMode?> = Absent,
    val authToken: Optional<String> = Absent,
)
