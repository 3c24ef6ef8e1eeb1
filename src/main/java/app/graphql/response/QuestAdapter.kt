/*
 * Reads and writes a QuestCard in Apollo's JSON form. fromJson matches each incoming name against
 * the fourteen entries of responseNames, stores the value in a local and, once the object ends,
 * builds the card; only id is required. toJson emits the same fourteen names in list order, using
 * nullable adapters for every field but id. The status enum goes through
 * QuestStatus_ResponseAdapter and the cover object through PickedPhotoAdapter, read buffered.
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
import com.ixnoto.core.graphql.type.QuestStatus
import com.ixnoto.core.graphql.type.adapter.QuestStatus_ResponseAdapter

@Suppress("NAME_SHADOWING")
internal object QuestAdapter : Adapter<QuestCard> {
  /**
   * Positions here are the branch numbers in fromJson: endsAt is index 2, so a JSON key endsAt
   * lands in branch 2. Any change to this list needs the when branches kept in step.
   */
  val responseNames: List<String> = listOf("id", "title", "endsAt", "licensing", "prizeName", "sponsorName", "status", "hasFeatured", "geofenced", "isUserInGeofence", "subType", "advertisingUrl", "entryFee", "cover")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestCard {
    var id: String? = null
    var title: String? = null
    var endsAt: String? = null
    var licensing: Boolean? = null
    var prizeName: String? = null
    var sponsorName: String? = null
    var status: QuestStatus? = null
    var hasFeatured: Boolean? = null
    var geofenced: Boolean? = null
    var isUserInGeofence: Boolean? = null
    var subType: String? = null
    var advertisingUrl: String? = null
    var entryFee: String? = null
    var cover: PhotoCover? = null

    // Keys may come in any order; the loop stops when selectName returns an index not handled
    // below, and keys never seen leave their local null.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> endsAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> licensing = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        4 -> prizeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> sponsorName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // status passes through the nullable wrapper, so a JSON null gives a null QuestStatus
        // instead of reaching the enum adapter.
        6 -> status = QuestStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        7 -> hasFeatured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        8 -> geofenced = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        9 -> isUserInGeofence = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        10 -> subType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        11 -> advertisingUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        12 -> entryFee = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested cover object before PickedPhotoAdapter reads it, and
        // nullable lets a null cover through.
        13 -> cover = PickedPhotoAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id uses !!, so a response without id throws NullPointerException here; all other fields pass
    // through even when absent.
    return QuestCard(
      id = id!!,
      title = title,
      endsAt = endsAt,
      licensing = licensing,
      prizeName = prizeName,
      sponsorName = sponsorName,
      status = status,
      hasFeatured = hasFeatured,
      geofenced = geofenced,
      isUserInGeofence = isUserInGeofence,
      subType = subType,
      advertisingUrl = advertisingUrl,
      entryFee = entryFee,
      cover = cover
    )
  }

  /**
   * Writes fields only, in the same order as responseNames, and the caller opens and closes the
   * object. Null values are written as JSON null rather than left out.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestCard) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("endsAt")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endsAt)
    writer.name("licensing")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.licensing)
    writer.name("prizeName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.prizeName)
    writer.name("sponsorName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.sponsorName)
    writer.name("status")
    QuestStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
    writer.name("hasFeatured")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasFeatured)
    writer.name("geofenced")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.geofenced)
    writer.name("isUserInGeofence")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isUserInGeofence)
    writer.name("subType")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subType)
    writer.name("advertisingUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.advertisingUrl)
    writer.name("entryFee")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.entryFee)
    writer.name("cover")
    PickedPhotoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.cover)
  }
}
