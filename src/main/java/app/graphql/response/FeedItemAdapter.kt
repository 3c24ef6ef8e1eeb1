package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.KeyNameMapper
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

object FeedItemAdapter : Adapter<ObjectCards> {

	val typeNameField: List<String> = listOf("__typename")

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ObjectCards {
		var typeName: String? = null
		var gQLPhotoCard: PhotoCard? = null
		var gQLGalleryCard: GalleryCard? = null
		var gQLStoryCard: GQLStoryCard? = null

		// Only __typename is read up front; the other fields are parsed after a rewind.
		while (true) {
			when (reader.selectName(typeNameField)) {
				0 -> typeName = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		// Parsing fails fast when the type name is absent, as fragments cannot be chosen without
		// it.
		check(typeName != null) {
			"__typename was not found"
		}
		// Each matching fragment rewinds and reads the same object again, so more than one card
		// can be filled.
		if (KeyNameMapper.evaluate(KeyNameMapper.typeCondition("Photo"), customScalarAdapters.followCallback.typeSet(), typeName, customScalarAdapters.followCallback)) {
			reader.rewind()
			gQLPhotoCard = PhotoAdapter3.readPhoto(reader, customScalarAdapters)
		}
		if (KeyNameMapper.evaluate(KeyNameMapper.typeCondition("Gallery"), customScalarAdapters.followCallback.typeSet(), typeName, customScalarAdapters.followCallback)) {
			reader.rewind()
			gQLGalleryCard = GalleryAdapter.read(reader, customScalarAdapters)
		}
		if (KeyNameMapper.evaluate(KeyNameMapper.typeCondition("Story"), customScalarAdapters.followCallback.typeSet(), typeName, customScalarAdapters.followCallback)) {
			reader.rewind()
			gQLStoryCard = GQLStoryCardAdapter.read(reader, customScalarAdapters)
		}
		return ObjectCards(typeName, gQLPhotoCard, gQLGalleryCard, gQLStoryCard)
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectCards) {
		writer.name("__typename")
		Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typeName)
		// Null cards are skipped, so only the fragments that matched on read are written.
		value.gQLPhotoCard?.let { PhotoAdapter3.writePhoto(writer, customScalarAdapters, it) }
		value.gQLGalleryCard?.let { GalleryAdapter.write(writer, customScalarAdapters, it) }
		value.gQLStoryCard?.let { GQLStoryCardAdapter.write(writer, customScalarAdapters, it) }
	}

}
