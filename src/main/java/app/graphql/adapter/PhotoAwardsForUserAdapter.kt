/*
 * Converts PhotoAwardsData to and from a JSON object with one key. The nested value goes to
 * EdgesTotalCountAdapter in both directions, through forObject with false wrapped in nullable.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoAwardsData
import app.graphql.operations.PhotoAwardsForUser

/**
 * Holds the nullable "photoAwardsForUser" field, read by EdgesTotalCountAdapter.
 */
object PhotoAwardsForUserAdapter : Adapter<PhotoAwardsData> {
    /**
     * Position in this list is what selectName returns, so "photoAwardsForUser" must stay at index
     * 0 to match the branch in fromJson.
     */
    val RESPONSE_NAMES = listOf("photoAwardsForUser")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PhotoAwardsData {
        var photoAwardsForUser: PhotoAwardsForUser? = null
        // The labelled break leaves the while loop, not just the when; the loop runs until
        // selectName reports no further listed key.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photoAwardsForUser =
                    nullable(forObject(EdgesTotalCountAdapter, false)).fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> break@loop
            }
        }
        return PhotoAwardsData(
            photoAwardsForUser
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotoAwardsData,
    ) {
        writer.name("photoAwardsForUser")
        nullable(
            forObject(EdgesTotalCountAdapter, false)
        ).toJson(writer, customScalarAdapters, value.photoAwardsForUser)
    }


}
