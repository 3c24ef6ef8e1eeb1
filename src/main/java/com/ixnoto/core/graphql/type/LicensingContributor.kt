/*
 * Holds the Apollo ObjectType descriptor named LicensingContributor, listing Node as its only
 * implemented interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LicensingContributor {
    companion object {
        val type = ObjectType(
            "LicensingContributor",
            listOf(),
            listOf(Node.type))
    }
}
