/*
 * Converts the data of the user-photos-by-id query. The one key, user, is buffered and read by
 * PhotosWrapperAdapter, and the data object is built when the key loop ends.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.UserByUsername
import app.graphql.operations.UserPhotosByUserIdQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of the operation: the nullable "user" object, read by PhotosWrapperAdapter.
 */
object UserPhotosByUserIdQueryAdapters : Adapter<UserPhotosByUserIdQueryData> {
    val RESPONSE_NAMES = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPhotosByUserIdQueryData {
        var user: UserByUsername? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffered, so PhotosWrapperAdapter can reread the user object. A JSON null or a
                // missing key leaves user null rather than failing.
                0 -> user = Adapters.nullable(Adapters.obj(PhotosWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserPhotosByUserIdQueryData(user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserPhotosByUserIdQueryData) {
        writer.name("user")
        // The nullable wrapper writes JSON null when there is no user.
        Adapters.nullable(Adapters.obj(PhotosWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.user)
    }
}
