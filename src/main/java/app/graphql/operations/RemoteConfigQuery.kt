/*
 * Describes a query without variables that fetches client configuration: version-support limits,
 * update-banner bounds, a blacklist and which of the listed features are authorized. Because there
 * are no variables, serializeVariables writes nothing, every instance equals every other, and all
 * instances share one hash code. RemoteConfigAdapter turns the reply into RemoteConfigData.
 */
package app.graphql.operations

import app.graphql.adapter.RemoteConfigAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public class RemoteConfigQuery() : Query<RemoteConfigData> {
  public override fun id(): String = "c7be1522827b3c940592f6768463991033d708e120449da36c609d416f9a1d48"

  /**
   * The client id and the feature list are fixed inside the document, so changing them means
   * editing this string.
   */
  public override fun document(): String = "query RemoteConfig { getRemoteConfig(clientId: 44129) { emailVerificationCutOffTimestamp lastSupportedAndroidVersion updateBannerMinVersion updateBannerMaxVersion unsupportedAndroidVersionMessage blacklist versionSupport { __typename ...GQLVersionSupport } } authorizedFeatures(features: [AMPLITUDE_TRACKING,ANDROID_MEMBERSHIP_PROMOTION,ANDROID_NEW_EMAIL_VERIFICATION,EXPLORE_FEED,AUTO_UPLOADER_TAGGING]) }  fragment GQLVersionSupport on VersionSupport { minBuildNumber minUpgradeDescription suggestedBuildNumber suggestedUpgradeDescription }"

  public override fun name(): String = "RemoteConfig"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<RemoteConfigData> = Adapters.obj(RemoteConfigAdapter, false)

  public override fun equals(other: Any?): Boolean = other !=null && other is RemoteConfigQuery
  public override fun hashCode(): Int {
      // Hashes the class object, so every instance returns the same value, which is consistent
      // with equals.
      return RemoteConfigQuery::class.hashCode()
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
