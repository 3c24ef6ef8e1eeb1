package app.diskcache

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Deserializes interface-typed values from a wrapper object whose "ditype" member names the
 * concrete class and whose "didata" member holds the data to parse with that class
 */
class InterfaceDeserializer : JsonDeserializer<Any> {

    override fun deserialize(elem: JsonElement, interfaceType: Type, context: JsonDeserializationContext): Any {
        // A value that is not a JSON object fails here with a cast exception rather than G_2.
        val wrapper = elem as JsonObject
        val diType = getRequiredMember(wrapper, "ditype")
        val diData = getRequiredMember(wrapper, "didata")
        val klass = try {
            // ditype must be a fully qualified class name that can be loaded at runtime.
            Class.forName(diType.asString)
        } catch (e: ClassNotFoundException) {
            throw JsonParseException(e)
        }
        // The nested data is parsed through the same Gson instance, so registered adapters apply
        // to it too.
        return context.deserialize(diData, klass)
    }

    companion object {
        @JvmStatic
        fun getRequiredMember(jsonObject: JsonObject, name: String): JsonElement {
            val elem = jsonObject.get(name)
            if (elem == null) {
                throw JsonParseException("no '$name' member found in what was expected to be an interface wrapper")
            }
            return elem
        }
    }
}
