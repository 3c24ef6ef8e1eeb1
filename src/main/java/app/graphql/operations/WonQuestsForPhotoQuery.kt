package app.graphql.operations

import app.graphql.adapter.WonQuestsDataAdapter
import app.graphql.F_2
import app.graphql.G_2
import app.graphql.H_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * photoId is required and always sent. pageSize is sent only when set.
 */
public data class WonQuestsForPhotoQuery(
  public val photoId: String,
  public val pageSize: G_2<Int?>,
) : H_2 {
  override fun id(): String = "a97cd423ffe1446b3d11fe79a9033c05427000674a1fd00a3fcc12f4ae42e59a"

  override fun name(): String = "WonQuestsForPhoto"

  /**
   * pageSize maps to the first argument, so an unset size leaves the page length to the server.
   */
  override fun b(): String =
      "query WonQuestsForPhoto(\$photoId: ID!, \$pageSize: Int) { wonQuestsForPhoto(first: \$pageSize, photoId: \$photoId) { edges { node { id: legacyId title subType advertisingUrl } } } }"

  override fun c(writer: e_2, customScalarAdapters: n_2) {
    writer.a0("photoId")
    c_2.a.toJson(writer, customScalarAdapters, photoId)

    // The page size is written only when it was set.
    if (pageSize is F_2) {
      writer.a0("pageSize")
      c_2.d(c_2.h).B(writer, customScalarAdapters, pageSize)
    }
  }

  override fun a() = c_2.c(WonQuestsDataAdapter, false)
}
