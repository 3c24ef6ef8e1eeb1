/*
 * Describes the GraphQL object type CancelAutoLicensingPhotoPayload, with no key fields and no
 * implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CancelAutoLicensingPhotoPayload() {
  companion object {
    val type: ObjectType = ObjectType("CancelAutoLicensingPhotoPayload", emptyList(),
        emptyList())
  }
}
