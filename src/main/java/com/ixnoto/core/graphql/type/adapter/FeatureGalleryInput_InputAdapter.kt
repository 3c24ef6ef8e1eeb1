package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.FeatureGalleryInput
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Writes both gallery and user legacy ids. There are no optional fields.
 */
public object FeatureGalleryInput_InputAdapter : a_2<FeatureGalleryInput> {
  /**
   * Input types cannot be read back, so this always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      FeatureGalleryInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: FeatureGalleryInput,
  ) {
    writer.name("userLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.userLegacyId)
    writer.name("galleryLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.galleryLegacyId)
  }
}
