/*
 * Names the ReuploadPhotoForLicensingPayload object type with empty key-field and interface lists,
 * and holds no instance data.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ReuploadPhotoForLicensingPayload(
) {
  companion object {
    val type: ObjectType = ObjectType(
      "ReuploadPhotoForLicensingPayload",
      emptyList(),
      emptyList())
  }
}
