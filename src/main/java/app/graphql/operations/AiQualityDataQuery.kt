/*
 * Describes a GraphQL query that fetches AI analysis results for a batch of photos, identified by
 * their ids. The client sends name(), id() or document() with the JSON that serializeVariables
 * writes, then decodes the reply through adapter() into AiQualityData2. Equality, hashing and
 * toString depend only on photoIds, so two queries over the same ids in the same order count as
 * the same query.
 */
package app.graphql.operations

import app.graphql.adapter.AiQualityDataAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public class AiQualityDataQuery(
  photoIds: ArrayList<String>,
) : Query<AiQualityData2> {
  /**
   * Stored as passed, without copying, and exposed only through the read-only List type.
   */
  public val photoIds: List<String> = photoIds

  public override fun id(): String = "cc3442ee83ab0d17bc4ed53c845852dd9803611e29254e41a7f41f35bc9a6678"

  /**
   * Each photo result selects seven sub-objects, and each fragment reduces its sub-object to
   * result and status; photoIds must be a non-null list of non-null IDs.
   */
  public override fun document(): String = "query AiQualityData(\$photoIds: [ID!]!) { getAiQualityDataV2(photoIds: \$photoIds) { __typename ...GQLAiQualityData } }  fragment GQLAiQualityScoreData on AiQualityScoreData { result status }  fragment GQLCopyrightAiData on CopyrightAiData { result status }  fragment GQLKeyWordsAiData on KeywordAiData { result status }  fragment GQLNsfwAiData on NsfwAiData { result status }  fragment GQLQualityTierData on QualityTierData { result status }  fragment GQLTitleAiData on TitleAiData { result status }  fragment GQLHumanAiData on HumanAiData { result status }  fragment GQLAiQualityData on AiQualityData { photoId aiVcgQuality { __typename ...GQLAiQualityScoreData } copyright { __typename ...GQLCopyrightAiData } keywords { __typename ...GQLKeyWordsAiData } nsfw { __typename ...GQLNsfwAiData } qualityTier { __typename ...GQLQualityTierData } title { __typename ...GQLTitleAiData } human { __typename ...GQLHumanAiData } }"

  public override fun name(): String = "AiQualityData"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      writer.name("photoIds")
      // Writes the ids as one JSON array of strings, for example ["a","b"]; an empty list is
      // written as [].
      Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, photoIds)
  }

  public override fun adapter(): Adapter<AiQualityData2> = Adapters.obj(AiQualityDataAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is AiQualityDataQuery) return false
      // List equality depends on order, so ["a","b"] and ["b","a"] make different queries.
      if(photoIds != other.photoIds) return false
      return true
  }
  public override fun hashCode(): Int {
      return photoIds.hashCode()
  }
  public override fun toString(): String {
      return "AiQualityDataQuery(photoIds=${photoIds})"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
