package com.ixnoto.core.graphql.type

import app.graphql.E_2
import app.graphql.G_2

/**
 * clientMutationId defaults to E_2.a, so it can be left out when not supplied.
 */
data class MarkMyGroupedNotificationsAsReadInput(
    val clientMutationId: G_2<String?> = E_2.a,
)
