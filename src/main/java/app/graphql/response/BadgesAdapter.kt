package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object BadgesAdapter : Adapter<UserBadges> {
  public val BADGES_RESPONSE_NAMES: List<String> = listOf("badges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserBadges {
    var _badges: List<Badge?>? = null
    while (true) {
      // Any key besides badges ends the loop, so badges stays null when absent.
      when (reader.selectName(BADGES_RESPONSE_NAMES)) {
        // Nullable list of nullable badges: a JSON null for the list or for one item is kept as
        // null.
        0 -> _badges = c_2.b(c_2.a(c_2.b(c_2.c(BadgeAdapter, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UserBadges(
        _badges
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserBadges) {
    writer.name("badges")
    // Writes the same nullable-list shape that fromJson reads.
    c_2.b(c_2.a(c_2.b(c_2.c(BadgeAdapter, false)))).toJson(writer, customScalarAdapters, value.badges)
  }}
