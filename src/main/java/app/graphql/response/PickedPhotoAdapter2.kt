/*
 * Converts a FollowingProfileCard to and from Apollo JSON. fromJson collects six fields by
 * matching names against responseNames, in any order, then builds the card, failing if a required
 * field is missing; toJson writes the same six fields back in list order. The nested photographer
 * and pickedPhoto objects go through ContentStreamAdapter and ContentWrapperAdapter, each read
 * buffered.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.PickedStreams
import com.ixnoto.core.graphql.type.adapter.PickedStreams_ResponseAdapter

@Suppress("NAME_SHADOWING")
internal object PickedPhotoAdapter2 : Adapter<FollowingProfileCard> {
  /**
   * A name's index in this list is the branch number used in fromJson's when, so reordering or
   * inserting names means renumbering the branches.
   */
  val responseNames: List<String> = listOf("legacyId", "pickedStreamLink", "isCongratulatedByMe", "pickedStreams", "photographer", "pickedPhoto")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowingProfileCard {
    var legacyId: String? = null
    var pickedStreamLink: String? = null
    var isCongratulatedByMe: Boolean? = null
    var pickedStreams: PickedStreams? = null
    var photographer: Photographer? = null
    var pickedPhoto: PickedPhoto? = null

    // Loops until selectName gives an index outside the list; fields may arrive in any order, and
    // one that is absent stays null.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> pickedStreamLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> isCongratulatedByMe = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> pickedStreams = PickedStreams_ResponseAdapter.fromJson(reader, customScalarAdapters)
        4 -> photographer = ContentStreamAdapter.obj(true).fromJson(reader, customScalarAdapters)
        5 -> pickedPhoto = ContentWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // legacyId, pickedStreams and photographer are required: if any was not in the JSON, !! throws
    // NullPointerException, while the other three may stay null.
    return FollowingProfileCard(
      legacyId = legacyId!!,
      pickedStreamLink = pickedStreamLink,
      isCongratulatedByMe = isCongratulatedByMe,
      pickedStreams = pickedStreams!!,
      photographer = photographer!!,
      pickedPhoto = pickedPhoto
    )
  }

  /**
   * Writes only the fields, not the enclosing object braces; a null pickedPhoto is written as JSON
   * null through the nullable wrapper.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowingProfileCard) {
    writer.name("legacyId")
    StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    writer.name("pickedStreamLink")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.pickedStreamLink)
    writer.name("isCongratulatedByMe")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCongratulatedByMe)
    writer.name("pickedStreams")
    PickedStreams_ResponseAdapter.toJson(writer, customScalarAdapters, value.pickedStreams)
    writer.name("photographer")
    ContentStreamAdapter.obj(true).toJson(writer, customScalarAdapters, value.photographer)
    writer.name("pickedPhoto")
    ContentWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.pickedPhoto)
  }
}
