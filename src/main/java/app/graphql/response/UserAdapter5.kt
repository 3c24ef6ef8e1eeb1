/*
 * Reads and writes a Photographer2, which has a typename, optional city and country, optional
 * membership, photos, user setting and large avatar, and a card-user part. fromJson first collects
 * the seven named fields, then rewinds and hands the same object to UserAdapter4.readUser for the
 * card-user part. toJson mirrors this: it writes the seven fields in list order, then lets
 * UserAdapter4.writeUser append its fields to the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserAdapter5 : Adapter<Photographer2> {
    /**
     * Each position in this list is the number of a when branch below. Adding or reordering a name
     * means renumbering those branches, for example city at index 1.
     */
    private val RESPONSE_NAMES = listOf("__typename", "city", "country", "membership", "photos", "userSetting", "largeAvatar")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photographer2 {
        var typename: String? = null
        var city: String? = null
        var country: String? = null
        var membership: Membership3? = null
        var photos: CardPhotos? = null
        var userSetting: UserSetting2? = null
        var largeAvatar: LargeAvatar? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                1 -> city = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> country = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> membership = Adapters.nullable(Adapters.obj(MembershipAdapter2, false)).fromJson(reader, customScalarAdapters)
                // photos is the only nested object here read with true as the obj flag. The other
                // nested objects pass false.
                4 -> photos = Adapters.nullable(Adapters.obj(ConnectionAdapter4, true)).fromJson(reader, customScalarAdapters)
                5 -> userSetting = Adapters.nullable(Adapters.obj(LocationVisibleAdapter, false)).fromJson(reader, customScalarAdapters)
                6 -> largeAvatar = Adapters.nullable(Adapters.obj(ImagesAdapter3, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding returns to the start of the object, so UserAdapter4 reads it from the first
        // field, including fields this loop already consumed.
        reader.rewind()
        val cardUser =UserAdapter4.readUser(reader, customScalarAdapters)
        // typename!! throws when __typename is absent. The other six named fields may stay null.
        return Photographer2(
            __typename = typename!!,
            city = city,
            country = country,
            membership = membership,
            photos = photos,
            userSetting = userSetting,
            largeAvatar = largeAvatar,
            gQLCardUser = cardUser
        )
    }

    /**
     * Field order matches RESPONSE_NAMES, and each nested object uses the same adapter and flag as
     * in fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photographer2) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("city")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
        writer.name("country")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
        writer.name("membership")
        Adapters.nullable(Adapters.obj(MembershipAdapter2, false)).toJson(writer, customScalarAdapters, value.membership)
        writer.name("photos")
        Adapters.nullable(Adapters.obj(ConnectionAdapter4, true)).toJson(writer, customScalarAdapters, value.photos)
        writer.name("userSetting")
        Adapters.nullable(Adapters.obj(LocationVisibleAdapter, false)).toJson(writer, customScalarAdapters, value.userSetting)
        writer.name("largeAvatar")
        Adapters.nullable(Adapters.obj(ImagesAdapter3, false)).toJson(writer, customScalarAdapters, value.largeAvatar)
        // Runs after largeAvatar, so the card-user fields follow inside the same JSON object
        // rather than in a nested one.
        UserAdapter4.writeUser(writer, customScalarAdapters, value.gQLCardUser)
    }
}
