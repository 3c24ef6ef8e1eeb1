/*
 * Exposes a shared Apollo ObjectType descriptor named LicensingAiData, built with empty list
 * arguments.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LicensingAiData {
    companion object {
        val type = ObjectType(
            "LicensingAiData",
            emptyList(),
            emptyList(),
        )
    }
}
