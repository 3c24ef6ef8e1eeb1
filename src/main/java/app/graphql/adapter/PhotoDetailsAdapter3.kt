/*
 * Reads and writes the CreatePhoto object, which combines __typename with fields that
 * KeywordUploadAdapter reads as a fragment. Reading takes two passes over the same object: one
 * pass for __typename, then a rewind and a full pass by readKeywordUpload. Writing flattens the
 * fragment's keywordKey, directUpload and photo into the same object, right after __typename.
 */
package app.graphql.adapter

import app.graphql.operations.CreatePhoto
import app.graphql.response.TypenameNodeAdapter as DirectUploadAdapter
import app.graphql.response.KeywordUploadAdapter
import app.graphql.response.LegacyIdAdapter as UploadedPhotoAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.Adapters.obj

object PhotoDetailsAdapter3 : Adapter<CreatePhoto> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhoto {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the fragment fields again from the start of the same object
        reader.rewind()
        // The rewind before this call needs a reader that can revisit the object, such as one
        // buffered by obj(true). A missing __typename makes typename!! throw only after the
        // payload is read.
        val payload = KeywordUploadAdapter.readKeywordUpload(reader, customScalarAdapters)
        return CreatePhoto(__typename = typename!!, gQLCreatePhotoPayload = payload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoto) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val payload = value.gQLCreatePhotoPayload
        writer.name("keywordKey")
        // keywordKey may be null. directUpload is written through a buffered nullable chain and
        // photo through an unbuffered one, and a null value for either is written as JSON null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, payload.keywordKey)
        writer.name("directUpload")
        DirectUploadAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, payload.directUpload)
        writer.name("photo")
        UploadedPhotoAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, payload.photo)
    }
}
