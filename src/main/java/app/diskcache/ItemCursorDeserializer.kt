package app.diskcache

import E7.c_2
import F7.n_2
import F7.o_2
import com.ixnoto.core.jackie.ItemCursor
import java.lang.reflect.Type

/**
 * Reads an [ItemCursor] from its id, the name of the id's type and the name of its class
 */
class ItemCursorDeserializer : n_2 {
    override fun a(json: o_2, typeOfT: Type, context: c_2): Any? {
        val jsonObject = json.k()

        // A missing member makes o return null, so the call on it throws.
        var stringId: Any? = jsonObject.o("m_string_id").l()
        val stringIdType: String? = jsonObject.o("m_string_id_type").l()
        val stringType: String? = jsonObject.o("m_string_type").l()

        // Integer ids are stored as strings and converted back; a non-numeric string throws
        // NumberFormatException.
        if (stringIdType == "java.lang.Integer") {
            stringId = java.lang.Integer.valueOf(stringId as String)
        } else if (stringIdType != "java.lang.String") {
            stringId = null
        }
        var klass: Class<*>? = null
        try {
            // An unknown class name leaves klass null instead of failing.
            klass = Class.forName(stringType)
        } catch (e: ClassNotFoundException) {
        }

        return ItemCursor (stringId, klass)
    }
}
