/*
 * Converts the current user's profile object into UserCurrent and back through the companion's
 * read and write. read walks the keys in any order and sends nested objects to EmailInfoAdapter,
 * AutoLicensingAdapter and FreeTrialAdapter. It sends scalar values to the built-in adapters.
 * write emits all six keys in FIELD_NAMES order into an object the caller opened. Of the six
 * fields, only registeredAt is required.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public abstract class UserProfileAdapter : Adapter<UserCurrent> {
  public companion object {
    /**
     * Each index here selects a branch in read, so reordering the list or inserting a key means
     * renumbering those branches.
     */
    public val FIELD_NAMES: List<String> = listOf(
      "contact",
      "registeredAt",
      "gdprAcceptanceTimestamp",
      "licensing",
      "newFreeTrialObtain",
      "winnerCount"
    )

    public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCurrent {
      var contact: Contact? = null
      var registeredAt: String? = null
      var gdprAcceptanceTimestamp: String? = null
      var licensing: AutoLicensing2? = null
      var newFreeTrialObtain: NewFreeTrialObtain? = null
      var winnerCount: Int? = null

      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          // contact, licensing and newFreeTrialObtain are nullable results, each built from a
          // nested object adapter wrapped in Adapters.obj and then Adapters.nullable.
          0 -> contact = Adapters.nullable(Adapters.obj(EmailInfoAdapter,
              false)).fromJson(reader, customScalarAdapters)
          1 -> registeredAt = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> gdprAcceptanceTimestamp = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> licensing = Adapters.nullable(Adapters.obj(AutoLicensingAdapter,
              false)).fromJson(reader, customScalarAdapters)
          4 -> newFreeTrialObtain = Adapters.nullable(Adapters.obj(FreeTrialAdapter,
              false)).fromJson(reader, customScalarAdapters)
          5 -> winnerCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // registeredAt!! throws NullPointerException when that key is absent or null. Every other
      // property may stay null: a response with only registeredAt yields a UserCurrent whose other
      // five fields are null.
      return UserCurrent(
        contact = contact,
        registeredAt = registeredAt!!,
        gdprAcceptanceTimestamp = gdprAcceptanceTimestamp,
        licensing = licensing,
        newFreeTrialObtain = newFreeTrialObtain,
        winnerCount = winnerCount
      )
    }

    /**
     * Every key name is written even when its value is null, so the output always carries all six
     * names.
     */
    public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UserCurrent) {
      writer.name("contact")
      Adapters.nullable(Adapters.obj(EmailInfoAdapter, false)).toJson(writer,
          customScalarAdapters, value.contact)
      writer.name("registeredAt")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.registeredAt)
      writer.name("gdprAcceptanceTimestamp")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.gdprAcceptanceTimestamp)
      writer.name("licensing")
      Adapters.nullable(Adapters.obj(app.graphql.response.AutoLicensingAdapter, false)).toJson(writer,
              customScalarAdapters, value.licensing)
      writer.name("newFreeTrialObtain")
      Adapters.nullable(Adapters.obj(FreeTrialAdapter,
          false)).toJson(writer, customScalarAdapters, value.newFreeTrialObtain)
      writer.name("winnerCount")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.winnerCount)
    }
  }
}
