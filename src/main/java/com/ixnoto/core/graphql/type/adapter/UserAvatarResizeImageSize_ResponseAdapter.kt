/*
 * Converts UserAvatarResizeImageSize to and from the string that JSON carries. fromJson reads a
 * string and maps it through safeValueOf, and toJson writes the enum's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UserAvatarResizeImageSize

public object UserAvatarResizeImageSize_ResponseAdapter :
    Adapter<UserAvatarResizeImageSize> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserAvatarResizeImageSize {
    val `value` = reader.nextString()
    // The !! throws if the reader yields no string, so this adapter handles only a non-null value.
    return UserAvatarResizeImageSize.safeValueOf(value!!)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserAvatarResizeImageSize,
  ) {
    writer.value(value.rawValue)
  }
}
