package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object ImagesAdapter : a_2<AvatarImages> {
  public val RESPONSE_NAMES: List<String> = listOf("images")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): AvatarImages {
    var _images: List<Image?>? = null
    while (true) {
      // A missing images key leaves the list null, not empty.
      when (reader.selectName(RESPONSE_NAMES)) {
        // Both the list and each URL in it may be null.
        0 -> _images = c_2.b(c_2.a(c_2.b(c_2.c(UrlAdapter2, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return AvatarImages(
        _images
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: AvatarImages) {
    writer.name("images")
    // Uses the same adapter chain as fromJson so the two stay symmetric.
    c_2.b(c_2.a(c_2.b(c_2.c(UrlAdapter2, false)))).toJson(writer, customScalarAdapters, value.images)
  }}
