package app.diskcache

import B9.G_2
import E7.c_2
import F7.n_2
import F7.o_2
import F7.r_2
import I7.v_2
import M7.a_2
import java.lang.reflect.Type

/**
 * Deserializes interface-typed values from a wrapper object whose "ditype" member names the
 * concrete class and whose "didata" member holds the data to parse with that class
 */
class InterfaceDeserializer : n_2 {

    override fun a(elem: o_2, interfaceType: Type, context: c_2): Any {
        // A value that is not a JSON object fails here with a cast exception rather than G_2.
        val wrapper = elem as r_2
        val diType = getRequiredMember(wrapper, "ditype")
        val diData = getRequiredMember(wrapper, "didata")
        val klass = try {
            // ditype must be a fully qualified class name that can be loaded at runtime.
            Class.forName(diType.l())
        } catch (e: ClassNotFoundException) {
            throw G_2(e, 1)
        }
        // The nested data is parsed through the same Gson instance, so registered adapters apply
        // to it too.
        val gson = (context.c as v_2).c
        return gson.b(diData, a_2.get(klass as Type))
    }

    companion object {
        @JvmStatic
        fun getRequiredMember(jsonObject: r_2, name: String): o_2 {
            val elem = jsonObject.o(name)
            if (elem == null) {
                throw G_2("no '$name' member found in what was expected to be an interface wrapper", 1)
            }
            return elem
        }
    }
}
