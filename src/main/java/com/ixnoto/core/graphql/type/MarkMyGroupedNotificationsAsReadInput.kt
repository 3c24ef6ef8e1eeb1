package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent as E_2
import com.apollographql.apollo3.api.Optional as G_2

/**
 * clientMutationId defaults to E_2.a, so it can be left out when not supplied.
 */
data class MarkMyGroupedNotificationsAsReadInput(
    val clientMutationId: G_2<String?> = E_2,
)
