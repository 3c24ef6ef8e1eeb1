/*
 * Builds the WonQuestsForPhoto GraphQL query, which lists the quests a photo has won. For each
 * quest node it returns the legacy id, title, subType and advertising URL. The required photoId is
 * always written. pageSize, which the document passes as the first argument, is written only when
 * present. WonQuestsDataAdapter decodes the reply into WonQuestsForPhotoData, which is imported
 * here as WonQuestsData.
 */
package app.graphql.operations

import app.graphql.adapter.WonQuestsDataAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import app.graphql.operations.WonQuestsForPhotoData as WonQuestsData

public data class WonQuestsForPhotoQuery(
  public val photoId: String,
  public val pageSize: Optional<Int?>,
) : Query<WonQuestsData> {
  override fun id(): String = "a97cd423ffe1446b3d11fe79a9033c05427000674a1fd00a3fcc12f4ae42e59a"

  override fun name(): String = "WonQuestsForPhoto"

  override fun document(): String =
      "query WonQuestsForPhoto(\$photoId: ID!, \$pageSize: Int) { wonQuestsForPhoto(first: \$pageSize, photoId: \$photoId) { edges { node { id: legacyId title subType advertisingUrl } } } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("photoId")
    // photoId is non-null both in Kotlin and in the ID! declaration, so it is written
    // unconditionally and ahead of pageSize.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, photoId)

    // The page size is written only when it was set.
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      // A Present holding null still reaches this line and writes the pageSize key.
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
  }

  override fun adapter() = Adapters.obj(WonQuestsDataAdapter, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
