/*
 * Writes a FeatureGalleryInput as two required string fields of a GraphQL input object and cannot
 * read one back.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FeatureGalleryInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object FeatureGalleryInput_InputAdapter : Adapter<FeatureGalleryInput> {
  /**
   * Always throws IllegalStateException, so this type is never decoded from JSON here.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FeatureGalleryInput = throw IllegalStateException("Input type used in output position")

  /**
   * There are no presence checks, so each call adds exactly userLegacyId and then galleryLegacyId
   * to an object the caller has already begun.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeatureGalleryInput,
  ) {
    writer.name("userLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userLegacyId)
    writer.name("galleryLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.galleryLegacyId)
  }
}
