package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for Winner: two fragments are read from one object, so the reader is rewound before
 * each.
 */
object PhotoLikedByAdapter : a_2<Winner> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Winner {
        var typeName: String? = null
        loop@ while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typeName = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // each fragment reads the object again from its start
        reader.g()
        val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        // Without this second rewind PhotoDetailsAdapter would start where PhotoAdapter2 stopped
        // and miss fields.
        reader.g()
        val photoExtended = PhotoDetailsAdapter.read(reader, customScalarAdapters)
        return Winner(
                typename = typeName!!,
                photoBasic = photoBasic,
                photoExtended = photoExtended
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Winner) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.photoBasic)
        // Both fragments are written into the same object, so a field shared by the two is written
        // twice.
        PhotoDetailsAdapter.write(writer, customScalarAdapters, value.photoExtended)
    }
}
