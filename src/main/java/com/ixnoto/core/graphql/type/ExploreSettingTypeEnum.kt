/*
 * Maps the App and Web setting kinds to constants whose rawValue matches the schema names exactly.
 * Any other string resolves to UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

public enum class ExploreSettingTypeEnum(
  public val rawValue: String
) {
  App("App"),
  Web("Web"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val type: ValueListDefinition = ValueListDefinition(
    name = "ExploreSettingTypeEnum",
    values = listOf("App", "Web")
    )

    public fun knownValues(): Array<ExploreSettingTypeEnum> = arrayOf(
    App,
    Web
    )

    /**
     * The lookup is case-sensitive: "App" gives App, while "app" gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ExploreSettingTypeEnum = values().find {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
