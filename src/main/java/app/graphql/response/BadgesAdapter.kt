/*
 * Reads and writes the single badges field of UserBadges, and BadgeAdapter converts each list
 * entry.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object BadgesAdapter : Adapter<UserBadges> {
  public val BADGES_RESPONSE_NAMES: List<String> = listOf("badges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserBadges {
    var _badges: List<Badge?>? = null
    while (true) {
      when (reader.selectName(BADGES_RESPONSE_NAMES)) {
        // The outer nullable wrapper lets the whole list be null and the inner one lets single
        // entries be null, so neither case fails parsing.
        0 -> _badges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(BadgeAdapter, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the badges name never appears, _badges stays null and UserBadges is built with null.
    return UserBadges(
        _badges
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserBadges) {
    writer.name("badges")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(BadgeAdapter, false)))).toJson(writer, customScalarAdapters, value.badges)
  }}
