/*
 * Holds the Apollo ObjectType descriptor named LicensingPhotoFeedback, built with both its lists
 * empty, no interfaces declared.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LicensingPhotoFeedback {
    companion object {
        val type = ObjectType(
            "LicensingPhotoFeedback",
            listOf(),
            listOf())
    }
}
