/*
 * Turns a size-tagged image list in the JSON into an object keyed by size, then reads the result
 * into the requested type with its own Gson.
 */
package deserializers

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads a REST photo ([kind] 1) or gallery ([kind] 0), as the model type that is asked for (this
 * version's or the older SDK's photo). The server sends a photo's "images" and a gallery's
 * "cover_photo" as lists of sized images, and the models keep them in maps keyed by size.
 */
class ModelDeserializer(private val kind: Int) : JsonDeserializer<Any> {

    /** Reads the object once its images are keyed; a gallery's is set to one that knows photos. */
    var gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any? {
        // Anything but an object, JSON null included, reads as null.
        if (!json.isJsonObject) return null
        // Works on a copy, so the tree passed in stays as the server sent it.
        val item = json.asJsonObject.deepCopy()
        keyBySize(item, if (kind == 1) "images" else "cover_photo")
        // Uses [gson], not [context], so the object is not handed back to this deserializer unless
        // [gson] has it registered.
        return gson.fromJson(item, typeOfT)
    }

    private fun keyBySize(item: JsonObject, name: String) {
        val list = item.get(name)
        if (list !is JsonArray) return
        val map = JsonObject()
        for (entry in list) {
            // Entries without a size are dropped, and a repeated size keeps the last entry:
            // [{size:s},{size:m}] becomes {s:…, m:…}.
            if (entry.isJsonObject && entry.asJsonObject.has("size")) {
                map.add(entry.asJsonObject.get("size").asString, entry)
            }
        }
        item.add(name, map)
    }
}
