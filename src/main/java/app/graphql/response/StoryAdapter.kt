/*
 * Reads and writes GQLStory, which combines a __typename with two fragments that share one JSON
 * object. read takes __typename, rewinds and parses the story card through StoryAdapter2, then
 * rewinds again and parses the extended details through StoryAdapter3. write emits __typename and
 * then both fragments into the current object. fromJson and toJson only delegate to read and
 * write, which can also be called directly.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.StoryAdapter2 as GQLStoryCardAdapter

object StoryAdapter : Adapter<GQLStory> {

	val typeNameField: List<String> = listOf("__typename")

	fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLStory {
		var typeName: String? = null
		while (true) {
			when (reader.selectName(typeNameField)) {
				0 -> typeName = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		reader.rewind()
		val storyCard = GQLStoryCardAdapter.read(reader, customScalarAdapters)
		reader.rewind()
		val storyDetailsExtended = StoryAdapter3.read(reader, customScalarAdapters)
		// typeName!! throws NullPointerException when the object has no __typename.
		return GQLStory(typeName!!, storyCard, storyDetailsExtended)
	}

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLStory =
			read(reader, customScalarAdapters)

	fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLStory) {
		writer.name("__typename")
		Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		GQLStoryCardAdapter.write(writer, customScalarAdapters, value.gQLStoryCard)
		StoryAdapter3.toJson(writer, customScalarAdapters, value.gQLStoryDetailsExtended)
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLStory) =
			write(writer, customScalarAdapters, value)

}
