package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * clientMutationId defaults to Optional.Absent.a, so it can be left out when not supplied.
 */
data class MarkMyGroupedNotificationsAsReadInput(
    val clientMutationId: Optional<String?> = Optional.Absent,
)
