/*
 * Mirrors the GraphQL UserLocaleEnum, pairing each constant with its raw string and resolving
 * strings through safeValueOf with an UNKNOWN__ fallback.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class UserLocaleEnum(val rawValue: String) {
  EN("EN"),
  ZH_CN("ZH_CN"),
  PT_BR("PT_BR"),
  TR("TR"),
  RU("RU"),
  KO("KO"),
  IT("IT"),
  /**
   * Raw value is lowercase and matching is case-sensitive, so safeValueOf("FR") returns UNKNOWN__.
   */
  fr("fr"),
  ES("ES"),
  DE("DE"),
  JA("JA"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    public val type: ValueListDefinition =
        ValueListDefinition("UserLocaleEnum",
        listOf("EN", "ZH_CN", "PT_BR", "TR", "RU", "KO", "IT", "fr", "ES", "DE", "JA")
        )

    public fun knownValues(): Array<UserLocaleEnum> = arrayOf(EN, ZH_CN, PT_BR, TR, RU, KO, IT, fr,
        ES, DE, JA)

    public fun safeValueOf(rawValue: String): UserLocaleEnum = values().firstOrNull {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
