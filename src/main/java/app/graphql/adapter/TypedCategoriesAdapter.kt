/*
 * Reads and writes LikedByUsers2 by taking __typename here and letting LikesConnectionAdapter from
 * app.graphql.response handle the rest of the same object. fromJson scans for __typename, rewinds
 * and hands the reader over. toJson writes __typename and then calls LikesConnectionAdapter.write
 * to add the connection fields after it.
 */
package app.graphql.adapter

import app.graphql.operations.LikedByUsers2
import app.graphql.response.LikesConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedCategoriesAdapter : Adapter<LikedByUsers2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedByUsers2 {
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reader.rewind() runs before LikesConnectionAdapter.read so that read sees the object's other
        // fields.
        reader.rewind()

        val likes =
            app.graphql.response.LikesConnectionAdapter.read(reader, customScalarAdapters)

        // typeName!! throws when __typename is absent. The value returned by read is stored as
        // gQLPhotoLikedByUsersList.
        return LikedByUsers2(__typename = typeName!!, gQLPhotoLikedByUsersList = likes)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedByUsers2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The written connection comes from likedByUsers, and write appends its fields to the same
        // open object after __typename.
        app.graphql.response.LikesConnectionAdapter.write(writer, customScalarAdapters, value.likedByUsers)
    }
}
