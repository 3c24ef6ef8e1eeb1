/*
 * Decodes a feed item whose shape depends on its GraphQL __typename. fromJson reads __typename
 * first and tests it against the Photo, Gallery and Story type conditions. For each match it
 * rewinds the reader and reads that fragment from the start of the same object. Fragments whose
 * condition fails stay null, and nothing stops more than one from being filled. toJson writes
 * __typename and then every non-null fragment into one object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.StoryAdapter2 as GQLStoryCardAdapter

object FeedItemAdapter : Adapter<ObjectCards> {

	val typeNameField: List<String> = listOf("__typename")

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ObjectCards {
		var typeName: String? = null
		var gQLPhotoCard: PhotoCard? = null
		var gQLGalleryCard: GalleryCard? = null
		var gQLStoryCard: GQLStoryCard? = null

		while (true) {
			when (reader.selectName(typeNameField)) {
				0 -> typeName = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		// An item without __typename fails here with an IllegalStateException, before any fragment
		// is read.
		check(typeName != null) {
			"__typename was not found"
		}
		if (possibleTypes("Photo").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
			// Rewinding is needed because reading __typename moved the reader forward, and each
			// fragment adapter starts from the object's first field.
			reader.rewind()
			gQLPhotoCard = PhotoAdapter3.readPhoto(reader, customScalarAdapters)
		}
		if (possibleTypes("Gallery").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
			reader.rewind()
			gQLGalleryCard = GalleryAdapter.read(reader, customScalarAdapters)
		}
		if (possibleTypes("Story").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
			reader.rewind()
			gQLStoryCard = GQLStoryCardAdapter.read(reader, customScalarAdapters)
		}
		return ObjectCards(typeName, gQLPhotoCard, gQLGalleryCard, gQLStoryCard)
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectCards) {
		writer.name("__typename")
		Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		value.gQLPhotoCard?.let { PhotoAdapter3.writePhoto(writer, customScalarAdapters, it) }
		value.gQLGalleryCard?.let { GalleryAdapter.write(writer, customScalarAdapters, it) }
		value.gQLStoryCard?.let { GQLStoryCardAdapter.write(writer, customScalarAdapters, it) }
	}

}
