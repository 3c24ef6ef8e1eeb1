/*
 * Converts PhotoData5, an object with one photo field, to and from JSON, and delegates the photo
 * object to PhotoFragmentWrapperAdapter. Reading stops as soon as selectName returns anything
 * other than 0, and the photo is null when the field is missing. Writing always emits the photo
 * name.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoData5
import app.graphql.operations.PhotoFragment

object PhotoAdapter2 : Adapter<PhotoData5> {
    val RESPONSE_NAMES =
        listOf(
            "photo",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoData5 {
        // Set only by branch 0, so it remains null if "photo" never matches.
        var photo: PhotoFragment? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    photo =
                        Adapters.nullable(Adapters.obj(PhotoFragmentWrapperAdapter, true)).fromJson(
                            reader,
                            customScalarAdapters,
                        )
                else -> break@loop
            }
        } while (true)
        return PhotoData5(photo)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotoData5,
    ) {
        writer.name("photo")
        // Passes the same true flag as fromJson, so both directions use one wrapper configuration.
        Adapters.nullable(Adapters.obj(PhotoFragmentWrapperAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.photo,
        )
    }
}
