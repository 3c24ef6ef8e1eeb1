/*
 * Converts the response data of an operation whose single root field is addPhotoToQuest, in both
 * directions. fromJson scans the current object for that one name and hands the value to
 * AddPhotoToQuestAdapter; toJson writes the same name and value back, so the two methods mirror
 * each other.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AddPhotoToQuest
import app.graphql.operations.AddPhotoToQuestData

object AddPhotoToQuestDataAdapter : Adapter<AddPhotoToQuestData> {

    val RESPONSE_NAMES = listOf("addPhotoToQuest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddPhotoToQuestData {
        var addPhotoToQuest: AddPhotoToQuest? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // RESPONSE_NAMES has one entry, so 0 is the only match and any other result ends
                // the scan. If the key never appears, the field stays null: both {} and
                // {"addPhotoToQuest": null} give AddPhotoToQuestData(addPhotoToQuest = null).
                0 -> addPhotoToQuest = nullable(adapterOf(AddPhotoToQuestAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return AddPhotoToQuestData(
            addPhotoToQuest = addPhotoToQuest
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddPhotoToQuestData) {
        writer.name("addPhotoToQuest")
        nullable(adapterOf(AddPhotoToQuestAdapter, false)).toJson(writer, customScalarAdapters, value.addPhotoToQuest)
    }

}
