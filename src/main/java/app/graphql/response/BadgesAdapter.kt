package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object BadgesAdapter : a_2<UserBadges> {
  public val BADGES_RESPONSE_NAMES: List<String> = listOf("badges")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserBadges {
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

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UserBadges) {
    writer.name("badges")
    // Writes the same nullable-list shape that fromJson reads.
    c_2.b(c_2.a(c_2.b(c_2.c(BadgeAdapter, false)))).toJson(writer, customScalarAdapters, value.badges)
  }}
