/*
 * Reads and writes the user behind a selection as SelectedBy: legacyId, username, user type and an
 * optional avatar image list parsed by PhotoImagesAdapter. As a full Adapter object, its fromJson
 * and toJson handle the same four fields in the same order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.AvatarImageList as PhotoImages
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserAdapter3 : Adapter<SelectedBy> {
    /**
     * The when branches in fromJson match these positions, and the JSON name type is stored in the
     * userType variable.
     */
    val fieldNames = listOf(
        "legacyId",
        "username",
        "type",
        "avatar"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectedBy {
        var legacyId: String? = null
        var username: String? = null
        var userType: UserType? = null
        var avatar: PhotoImages? = null

        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                1 -> username = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                2 -> userType = UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                3 -> avatar = Adapters.nullable(
                    Adapters.obj<PhotoImages>(
                        adapter = PhotoImagesAdapter,
                        nonNull = false
                    )
                ).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Arguments are passed by position, so they must stay in SelectedBy's constructor order.
        // legacyId, username and userType throw through !! when absent, while avatar may stay
        // null.
        return SelectedBy(legacyId!!, username!!, userType!!, avatar)
    }

    /**
     * Writes the four names in fieldNames order without opening an object, putting userType back
     * under the JSON name type.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectedBy) {
        writer.name("legacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("username")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.username)
        writer.name("type")
        UserType_ResponseAdapter.toJson(writer, customScalarAdapters, value.userType)
        writer.name("avatar")
        Adapters.nullable(
            Adapters.obj<PhotoImages>(
                adapter = PhotoImagesAdapter,
                nonNull = false
            ))
            .toJson(writer, customScalarAdapters, value.avatar)
    }
}
