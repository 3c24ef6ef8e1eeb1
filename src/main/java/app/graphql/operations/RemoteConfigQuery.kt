package app.graphql.operations

import app.graphql.adapter.RemoteConfigAdapter

/**
 * Query without variables: the client ID and the requested feature list are fixed inside the
 * document.
 */
public class RemoteConfigQuery() : app.graphql.H_2<RemoteConfigQueryData> {
  public override fun id(): String = "c7be1522827b3c940592f6768463991033d708e120449da36c609d416f9a1d48"

  /**
   * Adding or removing a feature flag means editing this literal list.
   */
  public override fun b(): String = "query RemoteConfig { getRemoteConfig(clientId: 44129) { emailVerificationCutOffTimestamp lastSupportedAndroidVersion updateBannerMinVersion updateBannerMaxVersion unsupportedAndroidVersionMessage blacklist versionSupport { __typename ...GQLVersionSupport } } authorizedFeatures(features: [AMPLITUDE_TRACKING,ANDROID_MEMBERSHIP_PROMOTION,ANDROID_NEW_EMAIL_VERIFICATION,EXPLORE_FEED,AUTO_UPLOADER_TAGGING]) }  fragment GQLVersionSupport on VersionSupport { minBuildNumber minUpgradeDescription suggestedBuildNumber suggestedUpgradeDescription }"

  public override fun name(): String = "RemoteConfig"

  /**
   * Nothing is written because the document declares no variables.
   */
  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
  }

  public override fun a(): P.e_2<RemoteConfigQueryData> = u1.c_2.c(RemoteConfigAdapter, false)

  /**
   * Every instance counts as equal, and the class hash is shared, so any two queries collapse to
   * one cache key.
   */
  public override fun equals(other: Any?): Boolean = other !=null && other is RemoteConfigQuery
  public override fun hashCode(): Int {
      return RemoteConfigQuery::class.hashCode()
  }
}
