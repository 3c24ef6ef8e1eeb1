package app.graphql.adapter

import V1.l_2
import app.graphql.operations.OnQuest2
import app.graphql.operations.Quest4
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for Quest4: a typename, plus the Quest fields when the object is of that type.
 */
object QuestNodeAdapter : a_2<Quest4> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Quest4 {
        var typename: String? = null
        var onQuest: OnQuest2? = null
        while (true) {
            when (reader.O(responseNames)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The typename has to be known before the type test below can run, so a missing one fails
        // here.
        check (typename != null) {
            "__typename was not found"
        }

        // The Quest fields are only read when the typename matches that type.
        if (l_2.g(l_2.u("Quest"), customScalarAdapters.b.d(), typename, customScalarAdapters.b)) {
            // This call is made only on the matching branch, just before the Quest fields are
            // read.
            reader.g()
            onQuest = ShortlistedPhotosAdapter.readShortlistedPhotos(reader, customScalarAdapters)
        }

        return Quest4(
            typename = typename,
            onQuest = onQuest,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Quest4,
    ) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // The Quest fields are written only when onQuest is set, which mirrors the conditional
        // read.
        value.onQuest?.let { ShortlistedPhotosAdapter.writeShortlistedPhotos(writer, customScalarAdapters, it) }
    }
}
