/*
 * Rebuilds an ItemCursor from its id, the id's class name and its class name.
 */
package app.diskcache

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixnoto.core.jackie.ItemCursor
import java.lang.reflect.Type

/**
 * Reads an [ItemCursor] from its id, the name of the id's type and the name of its class
 */
class ItemCursorDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any? {
        val jsonObject = json.asJsonObject

        // A missing or JSON-null member makes these reads throw.
        var stringId: Any? = jsonObject.get("m_string_id").asString
        val stringIdType: String? = jsonObject.get("m_string_id_type").asString
        val stringType: String? = jsonObject.get("m_string_type").asString

        // Only Integer and String ids are kept: with type "java.lang.Integer", "42" becomes 42;
        // any other type nulls the id.
        if (stringIdType == "java.lang.Integer") {
            stringId = java.lang.Integer.valueOf(stringId as String)
        } else if (stringIdType != "java.lang.String") {
            stringId = null
        }
        var klass: Class<*>? = null
        try {
            // An unknown class leaves klass null rather than failing.
            klass = Class.forName(stringType)
        } catch (e: ClassNotFoundException) {
        }

        return ItemCursor (stringId, klass)
    }
}
