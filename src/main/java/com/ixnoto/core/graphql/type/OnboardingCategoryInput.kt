/*
 * Input of category names; Absent omits the field from the request, while Present(null) sends an
 * explicit null.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

public data class OnboardingCategoryInput(
    public val categories: Optional<List<String>?> = Absent,
)
