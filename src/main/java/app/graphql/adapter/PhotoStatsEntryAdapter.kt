/*
 * Converts a photo stats entry between JSON and PhotoEdge. The entry is a nullable node object
 * decoded by ProfileAdapter2, plus nine nullable integer counters: viewCount, likeCount,
 * commentAndReplyCount and six per-source viewCountFrom counters. fromJson accepts the fields in
 * any order and leaves any absent one null. toJson always writes all ten in RESPONSE_NAMES order,
 * with null counters written as JSON null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoEdge
import app.graphql.operations.PhotoNode2

object PhotoStatsEntryAdapter : Adapter<PhotoEdge> {

  /**
   * Each name's position is the index matched in fromJson's when, from 0 for node to 9 for
   * viewCountFromSearch. Inserting a name in the middle shifts every later branch, so the list and
   * the branches must change together.
   */
  val RESPONSE_NAMES = listOf(
    "node",
    "viewCount",
    "likeCount",
    "commentAndReplyCount",
    "viewCountFromHomefeed",
    "viewCountFromDiscover",
    "viewCountFromExplore",
    "viewCountFromForYou",
    "viewCountFromProfile",
    "viewCountFromSearch"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoEdge {
    // All ten locals start null, so a field the response leaves out reaches PhotoEdge as null, not
    // zero.
    var node: PhotoNode2? = null
    var viewCount: Int? = null
    var likeCount: Int? = null
    var commentAndReplyCount: Int? = null
    var viewCountFromHomefeed: Int? = null
    var viewCountFromDiscover: Int? = null
    var viewCountFromExplore: Int? = null
    var viewCountFromForYou: Int? = null
    var viewCountFromProfile: Int? = null
    var viewCountFromSearch: Int? = null
    while (true) {
      // Example: for {"likeCount":2,"viewCount":5}, selectName returns 2 and then 1, which sets
      // likeCount to 2 and viewCount to 5. The other eight stay null when the loop breaks.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> node = Adapters.nullable(Adapters.adapterOf(ProfileAdapter2, true)).fromJson(reader, customScalarAdapters)
        1 -> viewCount = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        2 -> likeCount = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        3 -> commentAndReplyCount = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        4 -> viewCountFromHomefeed = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        5 -> viewCountFromDiscover = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        6 -> viewCountFromExplore = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        7 -> viewCountFromForYou = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        8 -> viewCountFromProfile = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        9 -> viewCountFromSearch = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    // No null assertion is made here, so a missing field never causes a failure at this step,
    // unlike adapters that use !!.
    return PhotoEdge(
      node = node,
      viewCount = viewCount,
      likeCount = likeCount,
      commentAndReplyCount = commentAndReplyCount,
      viewCountFromHomefeed = viewCountFromHomefeed,
      viewCountFromDiscover = viewCountFromDiscover,
      viewCountFromExplore = viewCountFromExplore,
      viewCountFromForYou = viewCountFromForYou,
      viewCountFromProfile = viewCountFromProfile,
      viewCountFromSearch = viewCountFromSearch
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoEdge) {
    // Keys are written in RESPONSE_NAMES order, though fromJson does not depend on that order.
    writer.name("node")
    Adapters.nullable(Adapters.adapterOf(ProfileAdapter2, true)).toJson(writer, customScalarAdapters, value.node)
    writer.name("viewCount")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCount)
    writer.name("likeCount")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.likeCount)
    writer.name("commentAndReplyCount")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.commentAndReplyCount)
    writer.name("viewCountFromHomefeed")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCountFromHomefeed)
    writer.name("viewCountFromDiscover")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCountFromDiscover)
    writer.name("viewCountFromExplore")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCountFromExplore)
    writer.name("viewCountFromForYou")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCountFromForYou)
    writer.name("viewCountFromProfile")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCountFromProfile)
    writer.name("viewCountFromSearch")
    Adapters.nullableInt.toJson(writer, customScalarAdapters, value.viewCountFromSearch)
  }
}
