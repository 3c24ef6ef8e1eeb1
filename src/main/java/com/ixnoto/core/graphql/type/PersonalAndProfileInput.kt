/*
 * Input object of optional personal and profile fields; each defaults to Absent, so only fields
 * wrapped in Present are serialized into the request.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * Of these fields, only sex can carry Present(null) to send an explicit null; the rest need a
 * non-null value when present.
 */
public data class PersonalAndProfileInput(
    public val username: Optional<String> = Absent,
    public val email: Optional<String> = Absent,
    public val firstname: Optional<String> = Absent,
    public val lastname: Optional<String> = Absent,
    public val birthday: Optional<String> = Absent,
    public val about: Optional<String> = Absent,
    public val city: Optional<String> = Absent,
    public val state: Optional<String> = Absent,
    public val country: Optional<String> = Absent,
    public val sex: Optional<UserSexEnum?> = Absent,
    public val isDirectThrows: Optional<Boolean> = Absent,
)
